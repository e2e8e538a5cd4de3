/*
 * Binds a ProfileDetailsRow's title and description TextViews by view id from the given source,
 * and sets both fields back to null on reset.
 */
package com.sylara.app.ui.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ProfileDetailsRow$$ViewInjector<T extends ProfileDetailsRow> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error ButterKnife raises when a required view is
    // missing.
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description, "field 'descriptionTextView'");
  }

  @Override public void reset(T target) {
    target.titleTextView = null;
    target.descriptionTextView = null;
  }
}
