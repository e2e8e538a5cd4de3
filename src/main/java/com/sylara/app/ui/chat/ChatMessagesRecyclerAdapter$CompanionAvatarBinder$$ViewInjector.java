/*
 * Binds the avatar ImageView of a CompanionAvatarBinder row and sends taps on it to
 * openCompanionProfile; reset clears the field again.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$CompanionAvatarBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.CompanionAvatarBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with this description if R.id.image_view is absent, and the one
        // view found is used both as the injected field and as the click source.
        view = finder.findRequiredView(source, R.id.image_view, "field 'avatar' and method 'openCompanionProfile'");
        target.avatar = finder.castView(view, R.id.image_view, "field 'avatar'");
        // DebouncingOnClickListener filters quick repeat taps before they reach
        // openCompanionProfile.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                        @Override public void doClick( android.view.View p0) {target.openCompanionProfile();}
                });
    }

    @Override public void reset(T target) {
        target.avatar = null;
    }
}
