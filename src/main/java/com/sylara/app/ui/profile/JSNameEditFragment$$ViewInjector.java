/*
 * Binds the name-editing fragment's two text inputs to the views with ids first_name and
 * last_name, after the base injector has bound its own fields, and clears them again on reset.
 */
package com.sylara.app.ui.profile;

import com.google.android.material.textfield.TextInputEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JSNameEditFragment$$ViewInjector<T extends JSNameEditFragment> extends BaseFragment$$ViewInjector<T>
{
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source)
	{
		super.inject(finder, target, source);

		View view;
		// findRequiredView fails when the id is absent from the source view tree, and the quoted
		// field name goes into that error.
		view = finder.findRequiredView(source, R.id.first_name, "field 'firstNameInput'");
		target.firstNameInput = finder.castView(view, R.id.first_name, "field 'firstNameInput'");
		view = finder.findRequiredView(source, R.id.last_name, "field 'lastNameInput'");
		target.lastNameInput = finder.castView(view, R.id.last_name, "field 'lastNameInput'");
	}

	@Override
	public void reset(T target)
	{
		// Base fields are cleared first; nulling both inputs leaves the fragment with no view
		// references.
		super.reset(target);
		target.firstNameInput = null;
		target.lastNameInput = null;
	}
}
