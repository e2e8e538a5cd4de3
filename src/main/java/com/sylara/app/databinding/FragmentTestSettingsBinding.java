/*
 * Binds the fragment_test_settings layout: a ScrollView root holding two TextViews (base_url,
 * user_id) and three Buttons. Both inflate methods inflate without attaching, optionally attach,
 * then call bind. bind searches for the five ids in a fixed order (base_url, consume_all_btn,
 * kill_user_data_btn, setup_api_btn, user_id). It throws a NullPointerException naming the first
 * id it cannot find, so a returned binding has every field set.
 */
package com.sylara.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylara.app.R;

public final class FragmentTestSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView baseUrl;

  @NonNull
  public final Button consumeAllBtn;

  @NonNull
  public final Button killUserDataBtn;

  @NonNull
  public final Button setupApiBtn;

  @NonNull
  public final TextView userId;

  private FragmentTestSettingsBinding(@NonNull ScrollView rootView, @NonNull TextView baseUrl,
      @NonNull Button consumeAllBtn, @NonNull Button killUserDataBtn, @NonNull Button setupApiBtn,
      @NonNull TextView userId) {
    this.rootView = rootView;
    this.baseUrl = baseUrl;
    this.consumeAllBtn = consumeAllBtn;
    this.killUserDataBtn = killUserDataBtn;
    this.setupApiBtn = setupApiBtn;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own root instead of the parent, which is what bind needs.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_test_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first one missing, reports its id.
    int id;
    // Each miss breaks out with id still set to the id just searched. For example, if
    // setup_api_btn and user_id are both absent, the first three lookups succeed, the block exits
    // at setup_api_btn, and only that name is reported.
    missingId: {
      id = R.id.base_url;
      TextView baseUrl = ViewBindings.findChildViewById(rootView, id);
      if (baseUrl == null) {
        break missingId;
      }

      id = R.id.consume_all_btn;
      Button consumeAllBtn = ViewBindings.findChildViewById(rootView, id);
      if (consumeAllBtn == null) {
        break missingId;
      }

      id = R.id.kill_user_data_btn;
      Button killUserDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (killUserDataBtn == null) {
        break missingId;
      }

      id = R.id.setup_api_btn;
      Button setupApiBtn = ViewBindings.findChildViewById(rootView, id);
      if (setupApiBtn == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all five lookups succeed, so a root of the wrong type
      // shows up as ClassCastException only when every child exists.
      return new FragmentTestSettingsBinding((ScrollView) rootView, baseUrl, consumeAllBtn,
          killUserDataBtn, setupApiBtn, userId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
