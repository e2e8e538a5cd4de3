/*
 * Binds the edit-job dialog's third and fourth choice buttons after the base dialog's injection.
 * Each click is routed through a debouncing listener to onChoiceThreeClick or onChoiceFourClick.
 * Each button is looked up once and serves both as the field and as the click source. reset clears
 * both fields after the parent's reset, while the listeners stay attached to the views.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.rocky.controls.RockyDialog$$ViewInjector;

public class EditJobDialog$$ViewInjector<T extends EditJobDialog> extends RockyDialog$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.choice_three_button, "field 'choiceThree' and method 'onChoiceThreeClick'");
    target.choiceThree = finder.castView(view, R.id.choice_three_button, "field 'choiceThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChoiceThreeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.choice_four_button, "field 'choiceFour' and method 'onChoiceFourClick'");
    target.choiceFour = finder.castView(view, R.id.choice_four_button, "field 'choiceFour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onChoiceFourClick();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.choiceThree = null;
    target.choiceFour = null;
  }
}
