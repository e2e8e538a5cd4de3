/*
 * Binds the tab strip and the pager of a pager fragment from its layout after the base injector
 * has bound the inherited fields, and nulls both again on reset. Each lookup is required, so a
 * layout lacking either id fails inside inject with a message naming the field.
 */
package com.sylara.app.ui.common;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ViewPagerFragment$$ViewInjector<T extends com.sylara.app.ui.common.ViewPagerFragment> extends com.sylara.app.ui.common.BaseFragment$$ViewInjector<T>
{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.pager, "field 'viewPager'");
  }

  @Override public void reset(T target)
  {
    super.reset(target);

    target.tabLayout = null;
    target.viewPager = null;
  }
}
