/*
 * Binds the four views of a job-seeker list row to the binder's fields. inject looks up each id in
 * the source, fails if any one is absent, and casts it to the field's type. reset nulls the same
 * fields so the binder no longer holds the views.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.rocky.controls.RockyRoundImageView;

public class EMSearchAdapter$JSProfileBinder$$ViewInjector<T extends EMSearchAdapter.JSProfileBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.experience_text, "field 'experienceTextView'");
    target.experienceTextView = finder.castView(view, R.id.experience_text, "field 'experienceTextView'");
    // The annotation id fills the field named addressTextView, which the binder uses for the
    // distance-and-address line.
    view = finder.findRequiredView(source, R.id.annotation, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.annotation, "field 'addressTextView'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.nameText = null;
    target.experienceTextView = null;
    target.addressTextView = null;
  }
}
