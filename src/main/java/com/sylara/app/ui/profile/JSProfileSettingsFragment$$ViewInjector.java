/*
 * Binds the settings fragment's views and click handlers after the base injector has run. Each
 * required view is looked up in the source by id, cast into the matching target field, and given a
 * debounced click listener that calls back into the fragment. The report and feedback buttons both
 * route to onSendFeedback with the clicked view, so the fragment tells them apart by identity. The
 * logout button gets a listener but no field, and reset clears the three fields after the base
 * reset.
 */
package com.sylara.app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JSProfileSettingsFragment$$ViewInjector<T extends JSProfileSettingsFragment> extends BaseFragment$$ViewInjector<T> {

	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = (View) finder.findRequiredView(source, R.id.notification_switch, "field 'pushSwitch'");
		target.pushSwitch = finder.castView(view, R.id.notification_switch, "field 'pushSwitch'");
		view = (View) finder.findRequiredView(source, R.id.report_button, "field 'reportButton' and method 'onSendFeedback'");
		target.reportButton = finder.castView(view, R.id.report_button, "field 'reportButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View p) {
				target.onSendFeedback(p);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.feedback_button, "field 'feedbackButton' and method 'onSendFeedback'");
		target.feedbackButton = finder.castView(view, R.id.feedback_button, "field 'feedbackButton'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View p) {
				target.onSendFeedback(p);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.logout_button, "method 'onLogoutButtonClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			public void doClick(android.view.View p) {
				target.onLogoutButtonClick();
			}
		});

	}

	public void reset(T target) {
		super.reset(target);

		target.pushSwitch = null;
		target.reportButton = null;
		target.feedbackButton = null;
	}
}
