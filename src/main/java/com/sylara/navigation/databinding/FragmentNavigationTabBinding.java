/*
 * Binds the fragment_navigation_tab layout, a single frame exposed as tabContent and as getRoot();
 * both name the same view. inflate creates the view and passes it to bind.
 */
package com.sylara.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylara.navigation.R;

public final class FragmentNavigationTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout tabContent;

  private FragmentNavigationTabBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout tabContent) {
    this.rootView = rootView;
    this.tabContent = tabContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the view is added to parent only once, below, when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_navigation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There are no child views to look up; the root must be a FrameLayout or this cast throws
    // ClassCastException.
    FrameLayout tabContent = (FrameLayout) rootView;

    return new FragmentNavigationTabBinding((FrameLayout) rootView, tabContent);
  }
}
