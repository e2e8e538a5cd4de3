/*
 * Binds the multiline editor's text field and character counter into the target after the base
 * injector runs; both views are required, and reset clears both fields after the base reset.
 */
package com.sylara.app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JTMultilineTextEditFragment$$ViewInjector<T extends JTMultilineTextEditFragment> extends BaseFragment$$ViewInjector<T> {

	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = (View) finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
		target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");

		// The counter view is bound even when the fragment later hides it.
		view = (View) finder.findRequiredView(source, R.id.counter, "field 'counterText'");
		target.counterText = finder.castView(view, R.id.counter, "field 'counterText'");

	}

	public void reset(T target) {
		super.reset(target);

		target.editText = null;
		target.counterText = null;
	}
}
