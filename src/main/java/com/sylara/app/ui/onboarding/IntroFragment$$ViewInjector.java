/*
 * Binds the intro pager screen's page indicator group and skip button after the pager base class
 * binding. Skip clicks are routed through a click listener to openSelectRole, and reset clears
 * both fields.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.ViewPagerFragment$$ViewInjector;

public class IntroFragment$$ViewInjector<T extends IntroFragment> extends ViewPagerFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.page_indicator, "field 'pageIndicator'");
        target.pageIndicator = (ViewGroup) finder.castView(view, R.id.page_indicator, "field 'pageIndicator'");
        view = (View) finder.findRequiredView(source, R.id.skip_btn, "field 'skipBtn' and method 'openSelectRole'");
        // The skip button is kept as a plain View, since only its visibility and clicks are used.
        target.skipBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.openSelectRole();
            }
        });
    }
    
    /**
     * Runs after the parent reset and clears only this screen's two fields.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.pageIndicator = null;
        target.skipBtn = null;
    }
}
