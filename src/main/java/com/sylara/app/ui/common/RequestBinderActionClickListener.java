/*
 * Click listener that holds one FillProfileItem. Each click, together with the clicked view, goes
 * to RequestBinder's static _lambda$bindTo$1, so every row's action gets its own listener tied to
 * its item.
 */
package com.sylara.app.ui.common;

import android.view.View;

final class RequestBinderActionClickListener implements View.OnClickListener {
  private final JSJobProfileFragment.FillProfileItem item;

  private RequestBinderActionClickListener(JSJobProfileFragment.FillProfileItem item) {
    this.item = item;
  }

  private static View.OnClickListener newInstance(JSJobProfileFragment.FillProfileItem item) {
    return new RequestBinderActionClickListener(item);
  }

  public static View.OnClickListener lambdaFactory$(JSJobProfileFragment.FillProfileItem item) {
    return newInstance(item);
  }

  /**
   * The item is fixed when the listener is built, while the view changes with each click.
   */
  @Override public void onClick(View v) {
    JSJobProfileFragment.FillProfileWidgetBinder.RequestBinder
        ._lambda$bindTo$1(this.item, v);
  }
}
