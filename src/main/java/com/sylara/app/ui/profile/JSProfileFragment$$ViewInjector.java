/*
 * Binds the profile fragment's views from its layout and wires three buttons to the fragment's
 * edit handlers. `inject` looks up each required view by id and stores it, cast where needed, in
 * the matching field on the target, after the base class has bound its own views. `reset` clears
 * those same fields, so it must be called once the view hierarchy is gone.
 */
package com.sylara.app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JSProfileFragment$$ViewInjector<T extends JSProfileFragment> extends BaseFragment$$ViewInjector<T> {
  /**
   * Each `findRequiredView` call fails with an error naming the field if the id is absent, so
   * every one of these ids must exist in the content layout.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.form, "field 'form'");
    target.form = view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name_text, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.details_list, "field 'detailsList'");
    target.detailsList = finder.castView(view, R.id.details_list, "field 'detailsList'");
    view = finder.findRequiredView(source, R.id.edit_name_button, "field 'editNameButton' and method 'editName'");
    target.editNameButton = finder.castView(view, R.id.edit_name_button, "field 'editNameButton'");
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so one tap opens only one name editor.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editName();
        }
      });
    view = finder.findRequiredView(source, R.id.add_photo_button, "field 'addPhotoButton' and method 'onPhotoButtonClick'");
    target.addPhotoButton = view;
    // Both photo buttons call `onPhotoButtonClick`; which one is visible depends on whether the
    // profile has an avatar.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhotoButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_photo_button, "field 'editPhotoButton' and method 'onPhotoButtonClick'");
    target.editPhotoButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onPhotoButtonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
  }

  /**
   * Nulls every field that `inject` set, so the fragment holds no views after its view is
   * destroyed.
   */
  @Override public void reset(T target) {
    super.reset(target);
    target.form = null;
    target.imageView = null;
    target.nameTextView = null;
    target.detailsList = null;
    target.editNameButton = null;
    target.addPhotoButton = null;
    target.editPhotoButton = null;
    target.imageLayout = null;
  }
}
