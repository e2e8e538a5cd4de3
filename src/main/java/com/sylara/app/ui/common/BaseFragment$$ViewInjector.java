/*
 * Binds BaseFragment's views with ButterKnife: inject finds the progress bar and content layout in
 * the source and requires both, and reset clears both fields.
 */
package com.sylara.app.ui.common;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class BaseFragment$$ViewInjector<T extends BaseFragment> implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
		target.progressBar = view;
		view = (View) finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'");
		// The field is a ViewGroup, so castView checks the found view's type.
		target.contentLayout = (ViewGroup) finder.castView(view, R.id.content_layout, "field 'contentLayout'");
	}

	@Override
	public void reset(T target) {
		target.progressBar = null;
		target.contentLayout = null;
	}
}
