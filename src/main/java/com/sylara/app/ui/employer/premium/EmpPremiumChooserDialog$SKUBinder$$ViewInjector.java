/*
 * Connects a price row's views to a binder's fields and wires the whole row as the tap target for
 * selecting that price.
 */
package com.sylara.app.ui.employer.premium;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class EmpPremiumChooserDialog$SKUBinder$$ViewInjector<T extends com.sylara.app.ui.employer.premium.EmpPremiumChooserDialog.SKUBinder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required, so a row layout missing any of these ids fails during
    // injection instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = finder.castView(view, R.id.discount, "field 'discount'");
    // The row container, not a child view, receives the tap, so touching anywhere on the row
    // selects it.
    view = finder.findRequiredView(source, R.id.item, "method 'onSelectItem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onSelectItem();
        }
      });
  }

  @Override
  public void reset(T target) {
    // Listeners stay on the views; only the field references are dropped.
    target.title = null;
    target.subtitle = null;
    target.price = null;
    target.discount = null;
  }
}
