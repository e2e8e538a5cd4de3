/*
 * Binds the required title view into a SectionVH holder during inject and nulls that field in
 * reset, so the holder no longer references the view afterwards.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class EMJobsFragment$SectionVH$$ViewInjector<T extends EMJobsFragment.SectionVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void reset(T target) {
    target.title = null;
  }
}
