/*
 * Binds the title and the count text of a TabBinder.ManageEmpStuff view by id, where the count
 * field is the view with id annotation. inject fails on a missing id or wrong type, and reset
 * nulls both fields.
 */
package com.sylara.app.ui.binders;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class TabBinder$ManageEmpStuff$$ViewInjector<T extends TabBinder.ManageEmpStuff> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'title'");
    target.title = finder.castView(view, R.id.text, "field 'title'");
    view = finder.findRequiredView(source, R.id.annotation, "field 'notificationCountTxt'");
    target.notificationCountTxt = finder.castView(view, R.id.annotation, "field 'notificationCountTxt'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.notificationCountTxt = null;
  }
}
