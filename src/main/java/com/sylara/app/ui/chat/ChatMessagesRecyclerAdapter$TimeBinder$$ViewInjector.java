/*
 * Gives TimeBinder the R.id.time_txt TextView, which it fills with a formatted send date, and sets
 * it to null on reset.
 */
package com.sylara.app.ui.chat;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class ChatMessagesRecyclerAdapter$TimeBinder$$ViewInjector<T extends ChatMessagesRecyclerAdapter.TimeBinder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Throws with this description if the time row layout has no R.id.time_txt.
        view = finder.findRequiredView(source, R.id.time_txt, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.time_txt, "field 'timeTextView'");
    }

    @Override public void reset(T target) {
        target.timeTextView = null;
    }
}
