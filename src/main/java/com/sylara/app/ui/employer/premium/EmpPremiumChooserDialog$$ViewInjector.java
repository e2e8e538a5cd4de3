/*
 * Connects the chooser dialog's views to its fields and click handlers after inflation, and clears
 * those fields again on reset.
 */
package com.sylara.app.ui.employer.premium;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EmpPremiumChooserDialog$$ViewInjector<T extends com.sylara.app.ui.employer.premium.EmpPremiumChooserDialog> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Optional lookup: if the layout lacks this id, subtitle stays null and prepareSubtitle
    // receives null.
    view = finder.findOptionalView(source, R.id.subtitle, null);
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.go_premium_btn, "field 'goPremiumBtn' and method 'onGoClick'");
    target.goPremiumBtn = view;
    // The debouncing listener drops repeat taps that arrive before the first click has been
    // handled, so a quick double tap calls onGoClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onGoClick();
        }
      });
    // This button is looked up only to attach its handler; no field keeps it.
    view = finder.findRequiredView(source, R.id.not_now_button, "method 'onNotNowClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onNotNowClick();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Only the fields are cleared; listeners set in inject stay on the views.
    target.subtitle = null;
    target.list = null;
    target.goPremiumBtn = null;
  }
}
