/*
 * Holds typed references to the views of the fragment_mock layout: the root frame, a button
 * container and two buttons. inflate builds the layout and passes it to bind, which looks each
 * child up by id and fails fast if any is absent, so a constructed binding has every field set.
 */
package com.sylara.navigation.databinding;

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

import com.sylara.navigation.R;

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

  private FragmentMockBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout buttonContainer,
      @NonNull FrameLayout mockRoot, @NonNull Button presentBtn, @NonNull Button pushBtn) {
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
    // Inflating with attachToParent false still lets the parent supply layout params; the view is
    // attached below only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMockBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.buttonContainer;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      // The root itself serves as mockRoot, so mockRoot and getRoot() return the same view.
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
    // Here id holds the last looked-up id, the one that was missing; getResourceName turns it into
    // a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
