/*
 * Adds the toolbar shadow to the parent pager injection, stored as a plain View with no cast;
 * reset clears it after the parent's reset.
 */
package com.sylara.app.ui.employer;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.ViewPagerFragment$$ViewInjector;

public class EMViewPagerFragment$$ViewInjector<T extends EMViewPagerFragment> extends ViewPagerFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.toolbar_shadow, "field 'toolbarShadow'");
    target.toolbarShadow = view;
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.toolbarShadow = null;
  }
}
