/*
 * Injects StatusHeaderBinder's status icon and its header layout, and clears both on reset.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$StatusHeaderBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.StatusHeaderBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.status_ic, "field 'statusIc'");
        target.statusIc = finder.castView(view, R.id.status_ic, "field 'statusIc'");
        view = finder.findRequiredView(source, R.id.status_changed_header_layout, "field 'statusChangedHeaderLayout'");
        // statusChangedHeaderLayout is declared as a plain View, so it is assigned without
        // castView; StatusHeaderBinder only toggles its selected state.
        target.statusChangedHeaderLayout = view;
    }

    @Override public void reset(T target) {
        target.statusIc = null;
        target.statusChangedHeaderLayout = null;
    }
}
