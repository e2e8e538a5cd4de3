/*
 * Abstract holder for a View, whose bindTo hook does nothing unless a subclass overrides it.
 */
package com.sylara.core.providers;

import android.view.View;

public abstract class Binder {

    protected final View view;

    public Binder(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void bindTo() {

    }
}
