/*
 * Fills only the avatar and fill-percent fields of a SuccessBinder from the row's views by id, and
 * clears both in reset.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;

// Class name is resolved by ButterKnife at runtime.
public class JSJobProfileFragment$FillProfileWidgetBinder$SuccessBinder$$ViewInjector<T extends JSJobProfileFragment.FillProfileWidgetBinder.SuccessBinder>
    implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type makes injection fail, with the quoted field name in
    // the error.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatarImv'");
    target.avatarImv = finder.castView(view, R.id.avatar, "field 'avatarImv'");
    view = finder.findRequiredView(source, R.id.fill_percent, "field 'fillProgressTxt'");
    target.fillProgressTxt = finder.castView(view, R.id.fill_percent, "field 'fillProgressTxt'");
  }

  @Override
  public void reset(T target) {
    // Clears exactly the two fields that inject sets.
    target.avatarImv = null;
    target.fillProgressTxt = null;
  }
}
