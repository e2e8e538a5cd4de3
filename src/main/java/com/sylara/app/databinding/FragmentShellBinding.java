/*
 * Binds the fragment_shell layout, whose only exposed view is its FrameLayout root, reachable as
 * getRoot() and as the root field. The inflate overloads inflate without attaching, attach on
 * request, then call bind. bind checks only for a null view and casts it, so it never searches for
 * children.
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

public final class FragmentShellBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  private FragmentShellBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShellBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null view is rejected here by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casting fails with ClassCastException if the layout's root is not a FrameLayout.
    FrameLayout root = (FrameLayout) rootView;

    return new FragmentShellBinding((FrameLayout) rootView, root);
  }
}
