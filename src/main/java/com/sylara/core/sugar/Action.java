/*
 * A callback with no arguments and no result, used to pass deferred steps such as the outcomes of
 * the settings check.
 */
package com.sylara.core.sugar;

public interface Action {
  void perform();
}
