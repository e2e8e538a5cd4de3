/*
 * Binds WelcomeToPremiumDialog's views. inject finds the required description view, casts it to
 * TextView and stores it in the dialog's field, then attaches a debouncing click listener on the
 * start button that calls letsGetStarted. reset sets description to null, so the dialog no longer
 * holds the view after unbinding.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class WelcomeToPremiumDialog$$ViewInjector<T extends WelcomeToPremiumDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.lets_get_started_button, "method 'letsGetStarted'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.letsGetStarted();
        }
      });
  }

  @Override public void reset(T target) {
    target.description = null;
  }
}
