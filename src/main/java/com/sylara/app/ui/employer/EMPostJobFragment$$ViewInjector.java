/*
 * Binds the post-job fragment's views and click handlers from a layout, using ButterKnife's finder
 * on the given source. inject() lets the base class bind its own views first, then looks up each
 * required view by id, casts it and assigns it to the target's fields. It also attaches debounced
 * click listeners that forward to the fragment's handler methods. reset() later clears the same
 * fields.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.rocky.controls.ProgressImageLayout;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class EMPostJobFragment$$ViewInjector<T extends EMPostJobFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Base-class views are bound first, so the subclass fields are filled only after the base
    // injection succeeds.
    super.inject(finder, target, source);

    View view;
    // findRequiredView fails with this description text when the id is absent. So a layout missing
    // any of these ids stops injection rather than leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.job_description_edit, "field 'jobDescriptionEdit'");
    target.jobDescriptionEdit = (EditText) finder.castView(view, R.id.job_description_edit, "field 'jobDescriptionEdit'");
    view = (View) finder.findRequiredView(source, R.id.header_image_view, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.header_image_view, "field 'imageView'");
    view = (View) finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = (ProgressImageLayout) finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = (View) finder.findRequiredView(source, R.id.location_txt, "field 'locationTextView'");
    target.locationTextView = (TextView) finder.castView(view, R.id.location_txt, "field 'locationTextView'");
    view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.edit_photo_button, "field 'editPhotoButton' and method 'onPhotoButtonClick'");
    // Kept as a plain View with no cast, because the fragment only toggles its visibility and
    // listens for clicks.
    target.editPhotoButton = view;
    // Both the edit-photo button and the add-photo button route to the same onPhotoButtonClick
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhotoButtonClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.add_photo_section, "field 'addPhotoSection'");
    target.addPhotoSection = view;
    view = (View) finder.findRequiredView(source, R.id.counter, "field 'counterTextView'");
    target.counterTextView = (TextView) finder.castView(view, R.id.counter, "field 'counterTextView'");
    view = (View) finder.findRequiredView(source, R.id.add_photo_button, "method 'onPhotoButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onPhotoButtonClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.location_button, "method 'onLocationButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLocationButtonClick();
      }
    });
    // The whole category row is the click target. It is bound only for its listener, and no field
    // holds it.
    view = (View) finder.findRequiredView(source, R.id.job_category_layout, "method 'editJobCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.editJobCategory();
      }
    });
  }

  /**
   * Only the field references are nulled. The click listeners stay attached to the views and go
   * away with them.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.jobDescriptionEdit = null;
    target.imageView = null;
    target.imageLayout = null;
    target.locationTextView = null;
    target.scrollView = null;
    target.editPhotoButton = null;
    target.addPhotoSection = null;
    target.counterTextView = null;
  }
}
