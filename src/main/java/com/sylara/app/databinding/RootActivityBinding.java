/*
 * Binds the root_activity layout, whose mainContent field is the FrameLayout root itself. The
 * inflate overloads inflate without attaching, add the view to the parent when asked, then call
 * bind. bind checks only for a null view and casts the root, so it never searches for children.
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

public final class RootActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  private RootActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainContent) {
    this.rootView = rootView;
    this.mainContent = mainContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.root_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootActivityBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, so a null view is rejected here with the
    // parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // mainContent and the root are the same object. A root of another type throws
    // ClassCastException here.
    FrameLayout mainContent = (FrameLayout) rootView;

    return new RootActivityBinding((FrameLayout) rootView, mainContent);
  }
}
