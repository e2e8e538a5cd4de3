/*
 * Binds the fragment_navigation_tab_host layout: a LinearLayout root holding a
 * BottomNavigationView and a FrameLayout content area. The inflate overloads inflate without
 * attaching, attach only if asked, then call bind. bind finds bottomNavigation and then
 * tab_host_content, in that order, and throws a NullPointerException naming the first id it cannot
 * find. The root field is the root view itself, so it is never searched for.
 */
package com.sylara.app.databinding;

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
import com.sylara.app.R;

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
    // Passing false keeps the returned view as the layout's own root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_navigation_tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationTabHostBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its id.
    int id;
    // The lookups stop at the first miss. If both children are absent, id is still
    // R.id.bottomNavigation when the block exits, so only that name appears in the exception.
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The cast happens between the two lookups, so a root that is not a LinearLayout throws
      // ClassCastException only if bottomNavigation was found.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tab_host_content;
      FrameLayout tabHostContent = ViewBindings.findChildViewById(rootView, id);
      if (tabHostContent == null) {
        break missingId;
      }

      return new FragmentNavigationTabHostBinding((LinearLayout) rootView, bottomNavigation, root,
          tabHostContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
