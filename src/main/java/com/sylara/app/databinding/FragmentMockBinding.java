/*
 * Wraps the fragment_mock layout so callers reach its FrameLayout root, a LinearLayout container
 * and two buttons through typed fields. Both inflate methods end in bind, and bind also accepts a
 * view that was inflated elsewhere. bind looks up every child once and throws a
 * NullPointerException naming the first absent id, so a returned binding has all of its fields
 * set.
 */
package com.sylara.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylara.app.R;

public final class FragmentMockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final FrameLayout mockRoot;

  @NonNull
  public final Button presentBtn;

  @NonNull
  public final Button pushBtn;

  private FragmentMockBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout buttonContainer, @NonNull FrameLayout mockRoot,
      @NonNull Button presentBtn, @NonNull Button pushBtn) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.mockRoot = mockRoot;
    this.presentBtn = presentBtn;
    this.pushBtn = pushBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params and bind always
    // receives the layout's own root. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMockBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its id.
    int id;
    // A failed lookup breaks out of this block while id still holds the id just searched. For
    // example, if push_btn is absent and the other two views are found, id is R.id.push_btn and
    // the message names it.
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after buttonContainer has
      // already been found.
      FrameLayout mockRoot = (FrameLayout) rootView;

      id = R.id.present_btn;
      Button presentBtn = ViewBindings.findChildViewById(rootView, id);
      if (presentBtn == null) {
        break missingId;
      }

      id = R.id.push_btn;
      Button pushBtn = ViewBindings.findChildViewById(rootView, id);
      if (pushBtn == null) {
        break missingId;
      }

      return new FragmentMockBinding((FrameLayout) rootView, buttonContainer, mockRoot, presentBtn,
          pushBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
