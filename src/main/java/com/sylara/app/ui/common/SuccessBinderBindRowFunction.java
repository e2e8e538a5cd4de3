/*
 * Stateless FunList.BiFunction kept as a single instance, which lambdaFactory$ returns every time.
 */
package com.sylara.app.ui.common;

import com.sylara.app.utils.FunList;

final class SuccessBinderBindRowFunction implements FunList.BiFunction {
  private static final SuccessBinderBindRowFunction instance = new SuccessBinderBindRowFunction();

  private SuccessBinderBindRowFunction() {
  }

  public static FunList.BiFunction lambdaFactory$() {
    return instance;
  }

  /**
   * Casts its arguments to Integer and FillProfileItem and returns the result of
   * SuccessBinder._lambda$bindTo$0. Arguments of other types throw ClassCastException.
   */
  @Override public Object call(Object input0, Object input1) {
    return JSJobProfileFragment.FillProfileWidgetBinder.SuccessBinder
        ._lambda$bindTo$0((Integer) input0, (JSJobProfileFragment.FillProfileItem) input1);
  }
}
