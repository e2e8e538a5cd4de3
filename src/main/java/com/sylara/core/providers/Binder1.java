/*
 * Binder that stores the value passed to bindTo(TData) for getData; data is null until the first
 * bind.
 */
package com.sylara.core.providers;

import android.view.View;

public abstract class Binder1<TData> extends Binder{

    protected TData data;

    public TData getData() {
        return this.data;
    }

    public Binder1(View view){
        super(view);
    }

    public void bindTo(TData data) {
        this.data = data;
    }
}
