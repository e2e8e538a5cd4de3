/*
 * Binds the experience button, the selector block and the radio group of a RockyExperienceControl
 * layout to its fields, and reset clears them.
 */
package com.sylara.app.rocky.controls;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class RockyExperienceControl$$ViewInjector<T extends RockyExperienceControl> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.experience_button, "field 'experienceButton'");
    target.experienceButton = finder.castView(view, R.id.experience_button, "field 'experienceButton'");
    view = finder.findRequiredView(source, R.id.experience_selector_block, "field 'selectorBlock'");
    // The field is a plain View, so no cast is needed.
    target.selectorBlock = view;
    view = finder.findRequiredView(source, R.id.experience_radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.experience_radio_group, "field 'radioGroup'");
  }

  @Override public void reset(T target) {
    target.experienceButton = null;
    target.selectorBlock = null;
    target.radioGroup = null;
  }
}
