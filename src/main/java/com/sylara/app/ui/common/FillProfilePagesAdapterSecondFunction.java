/*
 * Wraps a pages adapter as a FunList.Function that passes a View to the adapter's _lambda$new$1
 * and returns its result. It mirrors the first function but targets that second adapter method.
 */
package com.sylara.app.ui.common;

import android.view.View;

import com.sylara.app.utils.FunList;

final class FillProfilePagesAdapterSecondFunction implements FunList.Function {
  private final JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter;

  private FillProfilePagesAdapterSecondFunction(JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter) {
    this.adapter = adapter;
  }

  private static FunList.Function newInstance(JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter) {
    return new FillProfilePagesAdapterSecondFunction(adapter);
  }

  public static FunList.Function lambdaFactory$(JSJobProfileFragment.FillProfileWidgetBinder.FillProfilePagesAdapter adapter) {
    return newInstance(adapter);
  }

  /**
   * Casts the argument to View, so passing any other type throws ClassCastException.
   */
  @Override public Object apply(Object input0) {
    return this.adapter._lambda$new$1((View) input0);
  }
}
