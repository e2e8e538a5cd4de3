/*
 * Describes one navigation request: a fragment class, its arguments and stack flags, set by
 * chained builder calls. open records the opening type and then posts the transaction itself on
 * the event bus through AppBridge.runOnUI, where a receiver reads it back through the getters.
 */
package com.sylara.core.routing;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sylara.core.AppBridge;
import com.sylara.core.events.EventBusKt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RouterTransaction {

  private final Class<? extends Fragment> fragmentClass;
  /**
   * The transaction owns this bundle; withArgs copies entries into it, so later calls add keys or
   * overwrite earlier ones.
   */
  private final Bundle args = new Bundle();

  private boolean removeCurrentFromBackStack;
  private boolean clearStack;
  private boolean popToTop;
  /**
   * Defaults to PUSH until open sets a type.
   */
  private int openingType = OpeningType.PUSH;

  private RouterTransaction(Class<? extends Fragment> fragmentClass) {
    this.fragmentClass = fragmentClass;
  }

  public static RouterTransaction forScreen(Class<? extends Fragment> fragmentClass) {
    return new RouterTransaction(fragmentClass);
  }

  public RouterTransaction withArgs(Bundle args) {
    this.args.putAll(args);
    return this;
  }

  public RouterTransaction removeCurrentFromBackStack() {
    this.removeCurrentFromBackStack = true;
    return this;
  }

  public RouterTransaction clearStack() {
    this.clearStack = true;
    return this;
  }

  /**
   * popToTop also sets clearStack, so shouldClearStack is true whenever shouldPopToTop is.
   */
  public RouterTransaction popToTop() {
    this.clearStack = true;
    this.popToTop = true;
    return this;
  }

  public int getOpeningType() {
    return this.openingType;
  }

  public Class<? extends Fragment> getFragmentClass() {
    return fragmentClass;
  }

  public Bundle getArgs() {
    return args;
  }

  public void open() {
    open(OpeningType.PUSH);
  }

  public void open(@OpeningType int openingType) {
    // The type is stored before posting so that the receiver sees it.
    this.openingType = openingType;

    AppBridge.runOnUI(() -> EventBusKt.getBus().post(this));
  }

  public boolean shouldClearStack() {
    return clearStack;
  }

  public boolean shouldPopToTop() {
    return popToTop;
  }

  public boolean shouldRemoveCurrentFromBackStack() {
    return removeCurrentFromBackStack;
  }

  /**
   * Source retention keeps this annotation out of compiled classes, so opening types travel as
   * plain ints.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface OpeningType {
    int PUSH = 0;
    int PRESENT = 1;
    int MODAL = 2;
  }
}
