/*
 * Binds the company profile fragment's nine views after the base map injector has bound its own,
 * and wires the send-message button to the chat handler. Reset mirrors this, clearing the same
 * nine fields after the base reset.
 */
package com.sylara.app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseMapFragment$$ViewInjector;

public class JSCompanyProfileFragment$$ViewInjector<T extends JSCompanyProfileFragment> extends BaseMapFragment$$ViewInjector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // Each view is looked up by id and then cast to the field's declared type. castView fails with
    // the description text if the view is of a different type.
    view = finder.findRequiredView(source, R.id.company_name_txt, "field 'companyNameTxt'");
    target.companyNameTxt = finder.castView(view, R.id.company_name_txt, "field 'companyNameTxt'");
    view = finder.findRequiredView(source, R.id.company_jobs_list, "field 'companyJobList'");
    target.companyJobList = finder.castView(view, R.id.company_jobs_list, "field 'companyJobList'");
    view = finder.findRequiredView(source, R.id.company_jobs_layout, "field 'companyJobLayout'");
    target.companyJobLayout = finder.castView(view, R.id.company_jobs_layout, "field 'companyJobLayout'");
    view = finder.findRequiredView(source, R.id.company_description_txt, "field 'companyDescriptionTxt'");
    target.companyDescriptionTxt = finder.castView(view, R.id.company_description_txt, "field 'companyDescriptionTxt'");
    view = finder.findRequiredView(source, R.id.location_txt, "field 'locationTxt'");
    target.locationTxt = finder.castView(view, R.id.location_txt, "field 'locationTxt'");
    view = finder.findRequiredView(source, R.id.distance_txt, "field 'distanceTxt'");
    target.distanceTxt = finder.castView(view, R.id.distance_txt, "field 'distanceTxt'");
    view = finder.findRequiredView(source, R.id.profile_image_view, "field 'ownerAvatar'");
    target.ownerAvatar = finder.castView(view, R.id.profile_image_view, "field 'ownerAvatar'");
    view = finder.findRequiredView(source, R.id.profile_name_text, "field 'ownerName'");
    target.ownerName = finder.castView(view, R.id.profile_name_text, "field 'ownerName'");
    view = finder.findRequiredView(source, R.id.last_activity_time_txt, "field 'lastActivityTimeTxt'");
    target.lastActivityTimeTxt = finder.castView(view, R.id.last_activity_time_txt, "field 'lastActivityTimeTxt'");
    view = finder.findRequiredView(source, R.id.send_message_btn, "method 'onChatButtonClick'");
    // The debouncing listener keeps a double tap from opening the chat screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onChatButtonClick();
        }
      });
  }

  @Override public void reset(T target) {
    // Base map bindings are reset before this fragment's fields are nulled, the same order as in
    // inject.
    super.reset(target);

    target.companyNameTxt = null;
    target.companyJobList = null;
    target.companyJobLayout = null;
    target.companyDescriptionTxt = null;
    target.locationTxt = null;
    target.distanceTxt = null;
    target.ownerAvatar = null;
    target.ownerName = null;
    target.lastActivityTimeTxt = null;
  }
}
