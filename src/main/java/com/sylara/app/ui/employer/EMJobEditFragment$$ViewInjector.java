/*
 * Binds the job-edit fragment's views to its fields and attaches its click handlers, then clears
 * those fields on reset. inject first runs the parent binding, then looks up each required view by
 * id from the given source and casts it wherever the field has a specific widget type. Click
 * listeners are debounced, and three views (header image, edit photo button, add photo button) all
 * call the same photo handler. reset nulls every field set here, so the fragment keeps no view
 * references once its view is gone.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMJobEditFragment$$ViewInjector<T extends com.sylara.app.ui.employer.EMJobEditFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // The parent binding runs first so that base-class fields are set before these subclass
    // fields.
    super.inject(finder, target, source);

    View view;
    // A required lookup fails if the layout lacks the id; the description string names both the
    // field and the method that depend on it.
    view = finder.findRequiredView(source, R.id.header_image_view, "field 'headerImageView' and method 'onPhotoButtonClick'");
    target.headerImageView = finder.castView(view, R.id.header_image_view, "field 'headerImageView'");
    // The header image is both stored and clickable, so tapping the photo itself opens the same
    // chooser as the buttons.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhotoButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.job_description_edit, "field 'jobDescriptionEdit'");
    target.jobDescriptionEdit = finder.castView(view, R.id.job_description_edit, "field 'jobDescriptionEdit'");
    view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.location_txt, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.edit_photo_button, "field 'editPhotoButton' and method 'onPhotoButtonClick'");
    // editPhotoButton is declared as a plain View, so no cast is needed.
    target.editPhotoButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhotoButtonClick();
      }
    });
    // The add_photo_section id fills the addPhotoButton field; the separate add_photo_button view
    // below only gets a click listener.
    view = finder.findRequiredView(source, R.id.add_photo_section, "field 'addPhotoButton'");
    target.addPhotoButton = view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.counter, "field 'counterTextView'");
    target.counterTextView = finder.castView(view, R.id.counter, "field 'counterTextView'");
    // This view gets only a listener and no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.add_photo_button, "method 'onPhotoButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhotoButtonClick();
      }
    });
    // location_layout and job_category_layout are likewise listener-only.
    view = finder.findRequiredView(source, R.id.location_layout, "method 'openMap'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openMap();
      }
    });
    view = finder.findRequiredView(source, R.id.job_category_layout, "method 'editJobCategory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.editJobCategory();
      }
    });
  }

  @Override public void reset(T target) {
    // Only the fields are cleared; the listeners stay attached to views that are being discarded
    // anyway.
    super.reset(target);

    target.headerImageView = null;
    target.jobDescriptionEdit = null;
    target.locationTextView = null;
    target.imageLayout = null;
    target.editPhotoButton = null;
    target.addPhotoButton = null;
    target.rootView = null;
    target.counterTextView = null;
  }
}
