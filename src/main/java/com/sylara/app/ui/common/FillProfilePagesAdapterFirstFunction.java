/*
 * Wraps a pages adapter as a FunList.Function: each call takes a View and returns whatever the
 * adapter's _lambda$new$0 returns for it. Instances come only from lambdaFactory$, since the
 * constructor and newInstance are private.
 */
package com.sylara.app.ui.common;

import android.view.View;

import com.sylara.app.utils.FunList;

final class FillProfilePagesAdapterFirstFunction implements FunList.Function {
  private final JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter;

  private FillProfilePagesAdapterFirstFunction(JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter) {
    this.adapter = adapter;
  }

  private static FunList.Function newInstance(JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter) {
    return new FillProfilePagesAdapterFirstFunction(adapter);
  }

  public static FunList.Function lambdaFactory$(JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter) {
    return newInstance(adapter);
  }

  /**
   * Casts the argument to View, so any other argument type throws ClassCastException before the
   * adapter is reached.
   */
  @Override public Object apply(Object input0) {
    return this.adapter._lambda$new$0((View) input0);
  }
}
