/*
 * Binds the intro page's image, title, description and both bubble text views into an
 * IntroNumberOneAppFragment, after the base injector has bound its own fields. inject must run
 * before the fragment reads these fields, and reset undoes it by nulling the same five fields.
 */
package com.sylara.app.ui.onboarding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class IntroNumberOneAppFragment$$ViewInjector<T extends IntroNumberOneAppFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    // findRequiredView raises an error naming the quoted field if the id is missing from the
    // layout, and castView raises one if the view is not the field's type, so a layout mismatch
    // shows up at injection time rather than later.
    view = finder.findRequiredView(source, R.id.intro_page_img, "field 'introPageImg'");
    target.introPageImg = finder.castView(view, R.id.intro_page_img, "field 'introPageImg'");
    view = finder.findRequiredView(source, R.id.intro_page_title, "field 'introPageTitle'");
    target.introPageTitle = finder.castView(view, R.id.intro_page_title, "field 'introPageTitle'");
    view = finder.findRequiredView(source, R.id.intro_page_description, "field 'introPageDescription'");
    target.introPageDescription = finder.castView(view, R.id.intro_page_description, "field 'introPageDescription'");
    view = finder.findRequiredView(source, R.id.first_bubble, "field 'firstBubble'");
    target.firstBubble = finder.castView(view, R.id.first_bubble, "field 'firstBubble'");
    view = finder.findRequiredView(source, R.id.second_bubble, "field 'secondBubble'");
    target.secondBubble = finder.castView(view, R.id.second_bubble, "field 'secondBubble'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.introPageImg = null;
    target.introPageTitle = null;
    target.introPageDescription = null;
    target.firstBubble = null;
    target.secondBubble = null;
  }
}
