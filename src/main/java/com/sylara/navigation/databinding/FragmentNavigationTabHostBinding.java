/*
 * Gives typed access to the fragment_navigation_tab_host layout: a LinearLayout root holding a
 * bottom navigation bar and a content frame. inflate creates the layout and bind resolves both
 * children by id, throwing if either is absent, so a constructed binding has no null field.
 */
package com.sylara.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sylara.navigation.R;

public final class FragmentNavigationTabHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final FrameLayout tabHostContent;

  private FragmentNavigationTabHostBinding(@NonNull LinearLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull LinearLayout root,
      @NonNull FrameLayout tabHostContent) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.root = root;
    this.tabHostContent = tabHostContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationTabHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationTabHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent give layout params without attaching; the addView below attaches
    // once when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_navigation_tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationTabHostBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The root view is reused as root, the same object getRoot() returns; a root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tab_host_content;
      FrameLayout tabHostContent = ViewBindings.findChildViewById(rootView, id);
      if (tabHostContent == null) {
        break missingId;
      }

      return new FragmentNavigationTabHostBinding((LinearLayout) rootView, bottomNavigation, root,
          tabHostContent);
    }
    // Reached only on a break, when id holds the missing child, bottomNavigation or
    // tab_host_content, and getResourceName makes it readable for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
