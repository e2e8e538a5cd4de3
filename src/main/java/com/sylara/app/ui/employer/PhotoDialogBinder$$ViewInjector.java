/*
 * Stores the previous-covers container as a ViewGroup, so cover cells can be added to it, and its
 * surrounding section view in a PhotoDialogBinder; reset nulls both.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class PhotoDialogBinder$$ViewInjector<T extends PhotoDialogBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.previous_covers_container, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.previous_covers_container, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.previous_covers_section, "field 'section'");
    target.section = view;
  }

  @Override public void reset(T target) {
    target.horizontalScrollView = null;
    target.section = null;
  }
}
