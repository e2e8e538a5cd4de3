/*
 * Binds the single-line editor's required text field into the target after the base injector runs,
 * and clears it again after the base reset.
 */
package com.sylara.app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JTTextEditFragment$$ViewInjector<T extends JTTextEditFragment> extends BaseFragment$$ViewInjector<T> {

	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		super.inject(finder, target, source);

		View view;
		view = (View) finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
		target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");

	}

	public void reset(T target) {
		super.reset(target);

		target.editText = null;
	}
}
