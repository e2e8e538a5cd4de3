/*
 * Finds the txt view in a text row and assigns it to StringBinder's txt field for bindTo to fill;
 * reset sets it back to null.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMPromoteJobFragment$PromoteJobAdapter$StringBinder$$ViewInjector<T extends EMPromoteJobFragment.PromoteJobAdapter.StringBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt, "field 'txt'");
    target.txt = finder.castView(view, R.id.txt, "field 'txt'");
  }

  @Override public void reset(T target) {
    target.txt = null;
  }
}
