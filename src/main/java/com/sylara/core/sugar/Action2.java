/*
 * A two-argument callback whose call does nothing unless a subclass overrides it.
 */
package com.sylara.core.sugar;

public class Action2<T1, T2> {

  public void call(T1 input1, T2 input2) {

  }
}
