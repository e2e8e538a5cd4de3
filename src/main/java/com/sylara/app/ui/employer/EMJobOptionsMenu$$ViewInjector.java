/*
 * Binds the RecyclerView with id list from the sheet's inflated view into the menu's list field
 * when ButterKnife.inject runs, and sets that field back to null on reset.
 */
package com.sylara.app.ui.employer;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

// Generated code from Butter Knife. Do not modify!
public class EMJobOptionsMenu$$ViewInjector<T extends com.sylara.app.ui.employer.EMJobOptionsMenu> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so the grey_list layout must contain a view with id list.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
  }

  @Override public void reset(T target) {
    target.list = null;
  }
}
