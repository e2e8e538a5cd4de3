/*
 * Binds the fragment_navigation_tab layout, whose tabContent field is the FrameLayout root itself
 * rather than a child. Both inflate methods inflate without attaching, optionally add the view to
 * the parent, then call bind. bind checks only for a null view and casts the root, so a
 * non-FrameLayout root throws ClassCastException.
 */
package com.sylara.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sylara.app.R;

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
    View root = inflater.inflate(R.layout.fragment_navigation_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationTabBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null view is rejected here with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tabContent and the root are the same view, so no child search can fail.
    FrameLayout tabContent = (FrameLayout) rootView;

    return new FragmentNavigationTabBinding((FrameLayout) rootView, tabContent);
  }
}
