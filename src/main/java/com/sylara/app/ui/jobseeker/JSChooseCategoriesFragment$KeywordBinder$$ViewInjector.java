/*
 * Stores the row's keyword text view, found by the id keyword, in the binder's keywordDescription
 * field; reset clears it. The id and the field name differ, so the description names the field.
 */
package com.sylara.app.ui.jobseeker;

import android.view.View;

import com.sylara.app.R;

public class JSChooseCategoriesFragment$KeywordBinder$$ViewInjector<T extends com.sylara.app.ui.jobseeker.JSChooseCategoriesFragment.KeywordBinder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.keyword, "field 'keywordDescription'");
    target.keywordDescription = finder.castView(view, R.id.keyword, "field 'keywordDescription'");
  }

  @Override public void reset(T target) {

    target.keywordDescription = null;
  }
}
