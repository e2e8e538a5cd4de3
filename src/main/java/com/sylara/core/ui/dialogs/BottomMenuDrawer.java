/*
 * Shows bottom menus for a FragmentActivity while its lifecycle owner is started. The constructor
 * adds this object as an observer of the owner's lifecycle. ON_START registers it on the bus, and
 * ON_STOP unregisters it and dismisses the tracked menu. Each ShowBottomMenuEvent dismisses the
 * previous menu before showing a new one, so this drawer keeps one menu open at a time.
 */
package com.sylara.core.ui.dialogs;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.sylara.core.events.ShowBottomMenuEvent;
import com.sylara.core.events.EventBusKt;
import com.squareup.otto.Subscribe;

public class BottomMenuDrawer implements LifecycleObserver {

  FragmentActivity context;
  BottomMenu current;

  public BottomMenuDrawer(FragmentActivity context, LifecycleOwner owner) {
    this.context = context;
    owner.getLifecycle().addObserver(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void subscribe() {
    EventBusKt.getBus().register(this);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void unsubscribe() {
    EventBusKt.getBus().unregister(this);
    if (current != null) {
      current.dismiss();
    }
  }

  @Subscribe
  public void showBottomMenu(ShowBottomMenuEvent event) {
    if (current != null) {
      current.dismiss();
    }
    current = BottomMenu.show(context, event);
  }
}
