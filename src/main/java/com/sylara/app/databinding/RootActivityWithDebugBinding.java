/*
 * Binds the root_activity_with_debug layout, which exposes no children, only its FrameLayout root
 * through getRoot(). Both inflate methods inflate without attaching, attach on request, then call
 * bind. bind rejects a null view and casts the root.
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

public final class RootActivityWithDebugBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private RootActivityWithDebugBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RootActivityWithDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RootActivityWithDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.root_activity_with_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RootActivityWithDebugBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at run time, hence this explicit null check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new RootActivityWithDebugBinding((FrameLayout) rootView);
  }
}
