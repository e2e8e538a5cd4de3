/*
 * Binds the three buttons of a RockyDialog layout to the dialog's fields and sends their clicks to
 * its handlers. For each button, inject looks the view up by id in source through the finder,
 * casts it into the field, then attaches a debouncing click listener that calls the matching
 * handler. Calling reset nulls the three fields again.
 */
package com.sylara.app.rocky.controls;

import android.view.View;

import com.sylara.app.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RockyDialog$$ViewInjector<T extends RockyDialog> implements ButterKnife.Injector<T> {
  /**
   * The description string names the field and handler for the error ButterKnife raises when an id
   * is absent from the layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choice_one_button, "field 'choiceOne' and method 'onChoiceOneClick'");
    target.choiceOne = finder.castView(view, R.id.choice_one_button, "field 'choiceOne'");
    // The listener goes on the same view just stored, so the field and its click handler always
    // refer to one button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChoiceOneClick();
      }
    });
    view = finder.findRequiredView(source, R.id.choice_two_button, "field 'choiceTwo' and method 'onChoiceTwoClick'");
    target.choiceTwo = finder.castView(view, R.id.choice_two_button, "field 'choiceTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChoiceTwoClick();
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancelClick'");
    target.cancelButton = finder.castView(view, R.id.cancel_button, "field 'cancelButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.choiceOne = null;
    target.choiceTwo = null;
    target.cancelButton = null;
  }
}
