/*
 * Gives the fill-profile widget binder its pager: inject finds view_pager under source and casts
 * it to the field's type, throwing if the id is missing, and reset sets the field back to null.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JSJobProfileFragment$FillProfileWidgetBinder$$ViewInjector<T extends com.sylara.app.ui.common.JSJobProfileFragment.FillProfileWidgetBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.view_pager, "field 'pager'");
  }

  @Override public void reset(T target) {

    target.pager = null;
  }
}
