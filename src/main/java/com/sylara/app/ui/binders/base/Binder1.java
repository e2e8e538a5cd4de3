/*
 * Holds one data value for a view binder: bindTo stores the value and getData returns it.
 */
package com.sylara.app.ui.binders.base;

import android.view.View;

public abstract class Binder1<TData> extends Binder {

    protected TData data;

    public TData getData() {
        return data;
    }

    public Binder1(View view) {
        super(view);
    }

    /**
     * Only stores the value; subclasses that override this to fill views are expected to call
     * super so getData stays current.
     */
    public void bindTo(TData data) {
        this.data = data;
    }


}
