/*
 * Binds the application-status binder's views: inject finds each required id under source, casts
 * it to the field's type and stores it, and reset sets the same ten fields back to null. Unlike
 * the fragment's injector, there is no superclass step and no click listener, so the binder
 * receives views only and no actions.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSJobProfileFragment$ApplicationStatusBinder$$ViewInjector<T extends com.sylara.app.ui.common.JSJobProfileFragment.ApplicationStatusBinder> implements ButterKnife.Injector<T> {
  /**
   * source is the root the binder is injected against; every id must exist under it or
   * findRequiredView throws, using the quoted text to name the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.shortlisted_or_closed_layout, "field 'shortlistedOrClosedLayout'");
    target.shortlistedOrClosedLayout = finder.castView(view, R.id.shortlisted_or_closed_layout, "field 'shortlistedOrClosedLayout'");
    view = finder.findRequiredView(source, R.id.shortlisted_or_closed_ic, "field 'shortlistedOrClosedIc'");
    target.shortlistedOrClosedIc = finder.castView(view, R.id.shortlisted_or_closed_ic, "field 'shortlistedOrClosedIc'");
    view = finder.findRequiredView(source, R.id.shortlisted_or_closed_txt, "field 'shortlistedOrClosedTxt'");
    target.shortlistedOrClosedTxt = finder.castView(view, R.id.shortlisted_or_closed_txt, "field 'shortlistedOrClosedTxt'");
    // The background and the counter layout are kept as plain Views and need no cast; the other
    // fields are cast to their declared types.
    view = finder.findRequiredView(source, R.id.shortlisted_or_closed_bg, "field 'shortlistedOrClosedBg'");
    target.shortlistedOrClosedBg = view;
    view = finder.findRequiredView(source, R.id.expiration_counter_layout, "field 'expirationCounterLayout'");
    target.expirationCounterLayout = view;
    view = finder.findRequiredView(source, R.id.expiration_counter_txt, "field 'expirationCounterTxt'");
    target.expirationCounterTxt = finder.castView(view, R.id.expiration_counter_txt, "field 'expirationCounterTxt'");
    view = finder.findRequiredView(source, R.id.expiration_counter_progress, "field 'expirationCounterProgress'");
    target.expirationCounterProgress = finder.castView(view, R.id.expiration_counter_progress, "field 'expirationCounterProgress'");
    view = finder.findRequiredView(source, R.id.ic_applied_img, "field 'icAppliedImg'");
    target.icAppliedImg = finder.castView(view, R.id.ic_applied_img, "field 'icAppliedImg'");
    // actionBtnIcon belongs to the binder, while the action button and its layout are held by the
    // fragment's own injector.
    view = finder.findRequiredView(source, R.id.status_action_btn_icon, "field 'actionBtnIcon'");
    target.actionBtnIcon = finder.castView(view, R.id.status_action_btn_icon, "field 'actionBtnIcon'");
    view = finder.findRequiredView(source, R.id.status_rejected_txt, "field 'statusRejectedTxt'");
    target.statusRejectedTxt = finder.castView(view, R.id.status_rejected_txt, "field 'statusRejectedTxt'");
  }

  /**
   * Clears every field inject set, in the same order, so the binder holds no views after reset.
   */
  @Override public void reset(T target) {

    target.shortlistedOrClosedLayout = null;
    target.shortlistedOrClosedIc = null;
    target.shortlistedOrClosedTxt = null;
    target.shortlistedOrClosedBg = null;
    target.expirationCounterLayout = null;
    target.expirationCounterTxt = null;
    target.expirationCounterProgress = null;
    target.icAppliedImg = null;
    target.actionBtnIcon = null;
    target.statusRejectedTxt = null;
  }
}
