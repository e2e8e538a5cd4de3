/*
 * Binds the 24-hours intro page's image, title, description and two bubble text views to the
 * fragment's fields after the parent binding. It fails with the quoted field name if the layout
 * lacks one of the ids. reset clears the same five fields after the parent reset, so the fragment
 * keeps no views once they are released.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class Intro24HoursFragment$$ViewInjector<T extends Intro24HoursFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // All five views are required, and no click handlers are attached on this page.
        view = (View) finder.findRequiredView(source, R.id.intro_page_img, "field 'introPageImg'");
        target.introPageImg = (ImageView) finder.castView(view, R.id.intro_page_img, "field 'introPageImg'");
        view = (View) finder.findRequiredView(source, R.id.intro_page_title, "field 'introPageTitle'");
        target.introPageTitle = (TextView) finder.castView(view, R.id.intro_page_title, "field 'introPageTitle'");
        view = (View) finder.findRequiredView(source, R.id.intro_page_description, "field 'introPageDescription'");
        target.introPageDescription = (TextView) finder.castView(view, R.id.intro_page_description, "field 'introPageDescription'");
        view = (View) finder.findRequiredView(source, R.id.first_bubble, "field 'firstBubble'");
        target.firstBubble = (TextView) finder.castView(view, R.id.first_bubble, "field 'firstBubble'");
        view = (View) finder.findRequiredView(source, R.id.second_bubble, "field 'secondBubble'");
        target.secondBubble = (TextView) finder.castView(view, R.id.second_bubble, "field 'secondBubble'");
    }
    
    /**
     * Mirrors inject, with one null for each bound field.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.introPageImg = null;
        target.introPageTitle = null;
        target.introPageDescription = null;
        target.firstBubble = null;
        target.secondBubble = null;
    }
}
