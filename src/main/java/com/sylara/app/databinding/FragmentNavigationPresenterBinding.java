/*
 * Binds the fragment_navigation_presenter layout, which exposes only its FrameLayout root, through
 * both getRoot() and the root field. Both inflate methods inflate without attaching, optionally
 * add the view to the parent, then call bind. bind does no child lookups, so it can fail only on a
 * null view or a root of another type.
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

public final class FragmentNavigationPresenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  private FragmentNavigationPresenterBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationPresenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationPresenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_navigation_presenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationPresenterBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null view is reported here, by
    // parameter name, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout throws ClassCastException here.
    FrameLayout root = (FrameLayout) rootView;

    return new FragmentNavigationPresenterBinding((FrameLayout) rootView, root);
  }
}
