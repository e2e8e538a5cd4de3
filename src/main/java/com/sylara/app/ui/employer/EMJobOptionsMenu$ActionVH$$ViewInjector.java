/*
 * Finds the icon and title views inside one inflated action row and stores them in the holder's
 * actionIcon and actionTitle fields, where bindTo reads them; reset sets both back to null.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

// Generated code from Butter Knife. Do not modify!
public class EMJobOptionsMenu$ActionVH$$ViewInjector<T extends com.sylara.app.ui.employer.EMJobOptionsMenu.ActionVH> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both lookups are required, so the job_option row layout must contain both icon and title;
    // the quoted text only names the field in the failure message.
    view = finder.findRequiredView(source, R.id.icon, "field 'actionIcon'");
    target.actionIcon = finder.castView(view, R.id.icon, "field 'actionIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'actionTitle'");
    target.actionTitle = finder.castView(view, R.id.title, "field 'actionTitle'");
  }

  @Override public void reset(T target) {
    target.actionIcon = null;
    target.actionTitle = null;
  }
}
