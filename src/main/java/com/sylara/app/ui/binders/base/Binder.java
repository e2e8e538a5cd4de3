package com.sylara.app.ui.binders.base;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the older binders: core's {@link com.sylara.core.providers.Binder} whose views are
 * injected from the given view as it is made, so subclass constructors can use them.
 */
public abstract class Binder extends com.sylara.core.providers.Binder {

    public Binder(View view) {
        super(view);
        ButterKnife.inject(this, view);
    }
}
