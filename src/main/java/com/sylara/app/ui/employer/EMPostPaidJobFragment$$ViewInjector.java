/*
 * Connects EMPostPaidJobFragment to its layout: inject stores each required view in the matching
 * target field and attaches click listeners that call the fragment's handlers, and reset later
 * clears those fields. inject needs the view hierarchy to exist already, and the super calls let
 * the parent BaseFragment injector bind its own views first.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMPostPaidJobFragment$$ViewInjector<T extends EMPostPaidJobFragment> extends com.sylara.app.ui.common.BaseFragment$$ViewInjector<T> {
  /**
   * Each lookup uses findRequiredView, so a missing id fails at once with an error that names the
   * quoted field or method. castView then converts the view to the field's declared type, for
   * example TextView for priceTxt.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.price_txt, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.price_txt, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.product_description_txt, "field 'productDescriptionTxt'");
    target.productDescriptionTxt = finder.castView(view, R.id.product_description_txt, "field 'productDescriptionTxt'");
    view = finder.findRequiredView(source, R.id.description_with_price_txt, "field 'descriptionWithPriceTxt'");
    target.descriptionWithPriceTxt = finder.castView(view, R.id.description_with_price_txt, "field 'descriptionWithPriceTxt'");
    view = finder.findRequiredView(source, R.id.job_description_edit, "field 'jobDescriptionEdit'");
    target.jobDescriptionEdit = finder.castView(view, R.id.job_description_edit, "field 'jobDescriptionEdit'");
    view = finder.findRequiredView(source, R.id.header_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.header_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.location_txt, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.edit_photo_button, "field 'editPhotoButton' and method 'onPhotoButtonClick'");
    // editPhotoButton and addPhotoSection are plain View fields, so the found view is assigned
    // directly with no cast.
    target.editPhotoButton = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before its posted re-enable
    // runs, so a quick double tap reaches onPhotoButtonClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhotoButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.add_photo_section, "field 'addPhotoSection'");
    target.addPhotoSection = view;
    view = finder.findRequiredView(source, R.id.counter, "field 'counterTextView'");
    target.counterTextView = finder.castView(view, R.id.counter, "field 'counterTextView'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'publishJob' and method 'postJob'");
    target.publishJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.postJob();
      }
    });
    // add_photo_button and edit_photo_button both call onPhotoButtonClick. add_photo_button and
    // the ids after it are bound only for their clicks and keep no field on the fragment.
    view = finder.findRequiredView(source, R.id.add_photo_button, "method 'onPhotoButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPhotoButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.location_button, "method 'onLocationButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLocationButtonClick();
      }
    });
    view = finder.findRequiredView(source, R.id.job_category_layout, "method 'editJobCategory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editJobCategory();
      }
    });
    view = finder.findRequiredView(source, R.id.info_ic, "method 'showInfoDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showInfoDialog();
      }
    });
  }

  /**
   * Every view field that inject assigned is set to null here, and super.reset clears the parent's
   * fields, so the fragment no longer refers to the old views. The click listeners stay attached
   * to the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.priceTxt = null;
    target.productDescriptionTxt = null;
    target.descriptionWithPriceTxt = null;
    target.jobDescriptionEdit = null;
    target.imageView = null;
    target.imageLayout = null;
    target.locationTextView = null;
    target.scrollView = null;
    target.editPhotoButton = null;
    target.addPhotoSection = null;
    target.counterTextView = null;
    target.publishJob = null;
  }
}
