/*
 * Binds the empty-state text view onto a chat rooms list fragment after the base paging list
 * bindings, and clears that reference again on reset.
 */
package com.sylara.app.ui.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.sylara.app.R;
import com.sylara.app.ui.base.BasePagingListFragment$$ViewInjector;

public class ChatRoomsListFragment$$ViewInjector<T extends ChatRoomsListFragment> extends BasePagingListFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The superclass runs first so the shared list views are bound before this subclass adds its
    // own field.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.empty_content_text, "field 'emptyContentText'");
    target.emptyContentText = finder.castView(view, R.id.empty_content_text, "field 'emptyContentText'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the reference is dropped; the parent reset runs first and clears the inherited fields.
    target.emptyContentText = null;
  }
}
