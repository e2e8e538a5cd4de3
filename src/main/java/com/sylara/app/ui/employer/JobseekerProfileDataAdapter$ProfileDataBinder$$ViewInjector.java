/*
 * Looks up the icon, title and description views of a profile row by id and stores them in the
 * matching fields of a ProfileDataBinder. Because findRequiredView is given each field's name, a
 * layout missing any of these ids fails at injection and names that field.
 */
package com.sylara.app.ui.employer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class JobseekerProfileDataAdapter$ProfileDataBinder$$ViewInjector<T extends JobseekerProfileDataAdapter.ProfileDataBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.description, "field 'descriptionTextView'");
  }

  /**
   * Clears the three view references, so the binder no longer holds onto the row's views; bindTo
   * would then fail on the null fields.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
  }
}
