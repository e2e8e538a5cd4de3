/*
 * Fills the RequestBinder's five view fields from the request row layout by id, and sets them back
 * to null in reset.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

// Class name is resolved by ButterKnife at runtime.
public class JSJobProfileFragment$FillProfileWidgetBinder$RequestBinder$$ViewInjector<T extends JSJobProfileFragment.FillProfileWidgetBinder.RequestBinder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails when its id is absent from source, and castView fails when
    // the view has the wrong type. Both errors carry the quoted field name, so a layout missing
    // any of these ids stops injection at that lookup.
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImv'");
    target.avatarImv = finder.castView(view, R.id.avatar, "field 'avatarImv'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.name, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.fill_percent, "field 'fillProgressTxt'");
    target.fillProgressTxt = finder.castView(view, R.id.fill_percent, "field 'fillProgressTxt'");
    view = finder.findRequiredView(source, R.id.action, "field 'actionTxt'");
    target.actionTxt = finder.castView(view, R.id.action, "field 'actionTxt'");
    // actionContainer is stored as a plain View, so unlike the other fields it needs no cast.
    view = finder.findRequiredView(source, R.id.action_container, "field 'actionContainer'");
    target.actionContainer = view;
  }

  @Override
  public void reset(T target) {
    // reset clears every field that inject sets, so the target holds no view references
    // afterwards.
    target.avatarImv = null;
    target.nameTxt = null;
    target.fillProgressTxt = null;
    target.actionTxt = null;
    target.actionContainer = null;
  }
}
