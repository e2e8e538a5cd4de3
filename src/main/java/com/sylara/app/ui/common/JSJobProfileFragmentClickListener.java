/*
 * Adapts a plain View click into a call on the fragment's onViewCreatedClick, passing the clicked
 * view along unchanged.
 */
package com.sylara.app.ui.common;

import android.view.View;

final class JSJobProfileFragmentClickListener implements View.OnClickListener {
    private final JSJobProfileFragment fragment;

    private JSJobProfileFragmentClickListener(JSJobProfileFragment fragment) {
        this.fragment = fragment;
    }

    private static View.OnClickListener create(JSJobProfileFragment fragment) {
        return new JSJobProfileFragmentClickListener(fragment);
    }

    /**
     * Each call returns a new listener bound to the given fragment, and that listener keeps a
     * reference to the fragment for as long as the listener itself is held.
     */
    public static View.OnClickListener of(JSJobProfileFragment fragment) {
        return create(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onViewCreatedClick(view);
    }
}
