/*
 * Binds the views of the EMJobProfileFragment layout to that fragment's fields and attaches its
 * two click handlers, after the superclass has bound its own views. inject looks up each view by
 * id through the finder, which fails when a required view is absent. It casts the view where the
 * field has a specific type and stores it on the target. reset clears the same fields after
 * delegating to super, so the fragment keeps no references to a torn-down view hierarchy.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseMapFragment$$ViewInjector;

public class EMJobProfileFragment$$ViewInjector<T extends EMJobProfileFragment> extends BaseMapFragment$$ViewInjector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The superclass binds first, so the base map fragment's fields are set before this fragment's
    // fields.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.header_image_view, "field 'headerImageView'");
    target.headerImageView = finder.castView(view, R.id.header_image_view, "field 'headerImageView'");
    view = finder.findRequiredView(source, R.id.job_description_txt, "field 'jobDescriptionTxt'");
    target.jobDescriptionTxt = finder.castView(view, R.id.job_description_txt, "field 'jobDescriptionTxt'");
    view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyNameTxt'");
    target.companyNameTxt = finder.castView(view, R.id.company_name_txt, "field 'companyNameTxt'");
    view = finder.findRequiredView(source, R.id.job_category_txt, "field 'jobCategoryTxt'");
    target.jobCategoryTxt = finder.castView(view, R.id.job_category_txt, "field 'jobCategoryTxt'");
    view = finder.findRequiredView(source, R.id.location_description, "field 'locationTextView'");
    target.locationTextView = finder.castView(view, R.id.location_description, "field 'locationTextView'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.add_photo_section, "field 'addPhotoButton'");
    // addPhotoButton, rootView and promoteBtn are declared as plain View, so they are stored
    // without a cast.
    target.addPhotoButton = view;
    view = finder.findRequiredView(source, R.id.fragment_view, "field 'rootView'");
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.promote_btn, "field 'promoteBtn' and method 'onPromoteClick'");
    target.promoteBtn = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap opens the
    // promotion screen only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onPromoteClick();
        }
      });
    view = finder.findRequiredView(source, R.id.highlight_badge, "field 'highlightBadge'");
    target.highlightBadge = finder.castView(view, R.id.highlight_badge, "field 'highlightBadge'");
    view = finder.findRequiredView(source, R.id.promoted_badge, "field 'promotedBadge'");
    target.promotedBadge = finder.castView(view, R.id.promoted_badge, "field 'promotedBadge'");
    view = finder.findRequiredView(source, R.id.bump_up_badge, "field 'bumpUpBadge'");
    target.bumpUpBadge = finder.castView(view, R.id.bump_up_badge, "field 'bumpUpBadge'");
    // add_photo_button is a different id from add_photo_section, which backs addPhotoButton. This
    // view is looked up only to receive the click handler and is never stored on the target.
    view = finder.findRequiredView(source, R.id.add_photo_button, "method 'onPhotoButtonClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onPhotoButtonClick();
        }
      });
  }

  @Override
  public void reset(T target) {
    super.reset(target);

    // Every field assigned in inject is cleared here; the click listeners stay on the views
    // themselves.
    target.headerImageView = null;
    target.jobDescriptionTxt = null;
    target.companyNameTxt = null;
    target.jobCategoryTxt = null;
    target.locationTextView = null;
    target.imageLayout = null;
    target.addPhotoButton = null;
    target.rootView = null;
    target.promoteBtn = null;
    target.highlightBadge = null;
    target.promotedBadge = null;
    target.bumpUpBadge = null;
  }
}
