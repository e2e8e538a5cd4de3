/*
 * Finds the icon and name views inside a category row and stores them on the row's binder; reset
 * sets both back to null. A missing id makes findRequiredView fail, and the description string
 * names the field.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import com.sylara.app.R;

public class JSChooseCategoriesFragment$CategoryBinder$$ViewInjector<T extends com.sylara.app.ui.jobseeker.JSChooseCategoriesFragment.CategoryBinder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void reset(T target) {

    target.icon = null;
    target.name = null;
  }
}
