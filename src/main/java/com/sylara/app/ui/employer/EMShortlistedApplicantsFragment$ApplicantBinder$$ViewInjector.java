/*
 * Binds the views of one shortlisted-applicant row to an ApplicantBinder and wires its two click
 * handlers. inject looks up each view in source, fails if any one is missing, and casts it to the
 * field's type; reset clears the fields again.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EMShortlistedApplicantsFragment$ApplicantBinder$$ViewInjector<T extends com.sylara.app.ui.employer.EMShortlistedApplicantsFragment.ApplicantBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    // The experience field is bound to the experience_common view, not to one of the numbered
    // views that make up jobsViews below.
    view = finder.findRequiredView(source, R.id.experience_common, "field 'experience'");
    target.experience = finder.castView(view, R.id.experience_common, "field 'experience'");
    view = finder.findRequiredView(source, R.id.expiration_progress, "field 'expirationProgress'");
    target.expirationProgress = finder.castView(view, R.id.expiration_progress, "field 'expirationProgress'");
    view = finder.findRequiredView(source, R.id.expiration_time, "field 'expirationTime'");
    target.expirationTime = finder.castView(view, R.id.expiration_time, "field 'expirationTime'");
    view = finder.findRequiredView(source, R.id.message, "field 'lastMessage'");
    target.lastMessage = finder.castView(view, R.id.message, "field 'lastMessage'");
    // One lookup serves both the field and the click handler; the debouncing listener keeps a
    // quick double tap from opening the chat twice.
    view = finder.findRequiredView(source, R.id.message_button, "field 'messageButton' and method 'openApplicantChat'");
    target.messageButton = finder.castView(view, R.id.message_button, "field 'messageButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openApplicantChat();
        }
      });
    view = finder.findRequiredView(source, R.id.messages_counter, "field 'messagesCounter'");
    target.messagesCounter = finder.castView(view, R.id.messages_counter, "field 'messagesCounter'");
    // The row view itself gets no field, only a click listener that opens the applicant profile.
    view = finder.findRequiredView(source, R.id.applicant_list_item, "method 'openApplicantProfile'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.openApplicantProfile();
        }
      });
    // The three numbered views form jobsViews in this order, and bindTo relies on that order when
    // it fills entries by index.
    target.jobsViews = finder.listOf(
        finder.<TextView>findRequiredView(source, R.id.experience_1, "field 'jobsViews'"), 
        finder.<TextView>findRequiredView(source, R.id.experience_2, "field 'jobsViews'"), 
        finder.<TextView>findRequiredView(source, R.id.experience_3, "field 'jobsViews'"));
  }

  /**
   * Clears every field that inject set, including jobsViews; the click listeners stay on the
   * views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.location = null;
    target.experience = null;
    target.expirationProgress = null;
    target.expirationTime = null;
    target.lastMessage = null;
    target.messageButton = null;
    target.messagesCounter = null;
    target.jobsViews = null;
  }
}
