/*
 * Shared stateless FunList.Predicate that accepts a FillProfileItem whose isActive() returns true.
 */
package com.sylara.app.ui.common;

import com.sylara.app.utils.FunList;

final class SuccessBinderIsActivePredicate implements FunList.Predicate {
  private static final SuccessBinderIsActivePredicate instance = new SuccessBinderIsActivePredicate();

  private SuccessBinderIsActivePredicate() {
  }

  public static FunList.Predicate lambdaFactory$() {
    return instance;
  }

  /**
   * A non-FillProfileItem argument throws ClassCastException, and a null argument throws
   * NullPointerException.
   */
  @Override public boolean apply(Object input0) {
    return ((JSJobProfileFragment.FillProfileItem) input0).isActive();
  }
}
