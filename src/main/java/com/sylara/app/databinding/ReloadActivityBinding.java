/*
 * Binds the reload_activity layout: a ConstraintLayout root holding a SimpleDraweeView and two
 * TextViews. The main field is the root view itself. Both inflate methods inflate without
 * attaching, attach on request, then call bind. bind finds animatedImageView, textView and
 * titleTextView, in that order, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.sylara.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sylara.app.R;

public final class ReloadActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView animatedImageView;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  private ReloadActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView animatedImageView, @NonNull ConstraintLayout main,
      @NonNull TextView textView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.main = main;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReloadActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReloadActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.reload_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReloadActivityBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its id.
    int id;
    // Lookups stop at the first miss, and id keeps the failing id. For example, if
    // animatedImageView is found but textView is not, id is R.id.textView and titleTextView is
    // never searched for.
    missingId: {
      id = R.id.animatedImageView;
      SimpleDraweeView animatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageView == null) {
        break missingId;
      }

      // Cast instead of searched for, so a root that is not a ConstraintLayout throws
      // ClassCastException here, but only after animatedImageView was found.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ReloadActivityBinding((ConstraintLayout) rootView, animatedImageView, main,
          textView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
