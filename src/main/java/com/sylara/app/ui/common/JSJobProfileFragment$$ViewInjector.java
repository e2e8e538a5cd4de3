/*
 * Wires a JSJobProfileFragment to its layout through ButterKnife: inject looks up each required
 * view by id, casts it to the field's declared type and stores it on the fragment, and attaches
 * debounced click listeners that call the fragment's handlers, while reset nulls the stored fields
 * again. The superclass injector runs first in both methods, so the map-fragment base gets its
 * views before these. inject must have run before any of these fields is read.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSJobProfileFragment$$ViewInjector<T extends com.sylara.app.ui.common.JSJobProfileFragment> extends com.sylara.app.ui.common.BaseMapFragment$$ViewInjector<T> {
  /**
   * findRequiredView throws if an id is missing under source, so the layout must contain every id
   * used here; the quoted text names the field or method and is used to describe a lookup or cast
   * failure.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    // One local is reused for every lookup, and each block reassigns it before using it.
    View view;
    view = finder.findRequiredView(source, R.id.header_image_view, "field 'headerImageView'");
    target.headerImageView = finder.castView(view, R.id.header_image_view, "field 'headerImageView'");
    view = finder.findRequiredView(source, R.id.job_description_txt, "field 'jobDescriptionTxt'");
    target.jobDescriptionTxt = finder.castView(view, R.id.job_description_txt, "field 'jobDescriptionTxt'");
    // The company name is both a bound field and a click target, and it calls onOwnerProfileClick,
    // the same handler as ownerLayout below.
    view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyNameTxt' and method 'onOwnerProfileClick'");
    target.companyNameTxt = finder.castView(view, R.id.company_name_txt, "field 'companyNameTxt'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap fires the handler once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOwnerProfileClick();
        }
      });
    view = finder.findRequiredView(source, R.id.status_action_btn, "field 'actionBtn'");
    target.actionBtn = finder.castView(view, R.id.status_action_btn, "field 'actionBtn'");
    // The layout around the action button, not the button itself, receives the apply click; it is
    // stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.status_action_btn_layout, "field 'actionBtnLayout' and method 'onApplyButtonClick'");
    target.actionBtnLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onApplyButtonClick();
        }
      });
    // ownerLayout is stored uncast and shares onOwnerProfileClick with the company name, so either
    // area opens the owner profile.
    view = finder.findRequiredView(source, R.id.owner_layout, "field 'ownerLayout' and method 'onOwnerProfileClick'");
    target.ownerLayout = view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOwnerProfileClick();
        }
      });
    view = finder.findRequiredView(source, R.id.profile_image_view, "field 'ownerAvatar'");
    target.ownerAvatar = finder.castView(view, R.id.profile_image_view, "field 'ownerAvatar'");
    view = finder.findRequiredView(source, R.id.created_by_txt, "field 'createdByTxt'");
    target.createdByTxt = finder.castView(view, R.id.created_by_txt, "field 'createdByTxt'");
    view = finder.findRequiredView(source, R.id.profile_name_text, "field 'ownerNameTxt'");
    target.ownerNameTxt = finder.castView(view, R.id.profile_name_text, "field 'ownerNameTxt'");
    view = finder.findRequiredView(source, R.id.last_activity_time_txt, "field 'lastActivityTimeTxt'");
    target.lastActivityTimeTxt = finder.castView(view, R.id.last_activity_time_txt, "field 'lastActivityTimeTxt'");
    view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTxt'");
    target.locationTxt = finder.castView(view, R.id.location_txt, "field 'locationTxt'");
    view = finder.findRequiredView(source, R.id.distance_txt, "field 'distanceTxt'");
    target.distanceTxt = finder.castView(view, R.id.distance_txt, "field 'distanceTxt'");
    view = finder.findRequiredView(source, R.id.share_section, "field 'shareSectionView'");
    target.shareSectionView = finder.castView(view, R.id.share_section, "field 'shareSectionView'");
    // The category text is bound as a field and also routes its clicks to onJobCategoryClick.
    view = finder.findRequiredView(source, R.id.job_category, "field 'jobCategoryTxt' and method 'onJobCategoryClick'");
    target.jobCategoryTxt = finder.castView(view, R.id.job_category, "field 'jobCategoryTxt'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onJobCategoryClick();
        }
      });
    view = finder.findRequiredView(source, R.id.highlight_header, "field 'highlightHeader'");
    target.highlightHeader = finder.castView(view, R.id.highlight_header, "field 'highlightHeader'");
    // The chat button is looked up only to attach its listener; the fragment keeps no field for
    // it, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.send_message_btn, "method 'onChatButtonClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onChatButtonClick();
        }
      });
  }

  /**
   * Mirrors inject by nulling each field it set, after the superclass clears its own; the
   * listeners stay on the views, but the fragment no longer references them.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.headerImageView = null;
    target.jobDescriptionTxt = null;
    target.companyNameTxt = null;
    target.actionBtn = null;
    target.actionBtnLayout = null;
    target.ownerLayout = null;
    target.ownerAvatar = null;
    target.createdByTxt = null;
    target.ownerNameTxt = null;
    target.lastActivityTimeTxt = null;
    target.locationTxt = null;
    target.distanceTxt = null;
    target.shareSectionView = null;
    target.jobCategoryTxt = null;
    target.highlightHeader = null;
  }
}
