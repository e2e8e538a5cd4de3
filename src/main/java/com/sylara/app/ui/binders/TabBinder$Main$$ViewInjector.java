/*
 * Binds the icon, the notification bubble and the title of a TabBinder.Main view by id; inject
 * fails if an id is missing or a view has the wrong type.
 */
package com.sylara.app.ui.binders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class TabBinder$Main$$ViewInjector<T extends TabBinder.Main> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.bubble, "field 'bubble'");
    target.bubble = finder.castView(view, R.id.bubble, "field 'bubble'");
    view = finder.findRequiredView(source, R.id.button_title, "field 'title'");
    target.title = finder.castView(view, R.id.button_title, "field 'title'");
  }

  /**
   * Nulls all three fields, leaving the tab without view references until inject runs again.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.bubble = null;
    target.title = null;
  }
}
