/*
 * Holds a pair of data values for a view binder: bindTo stores both at once and getData1 and
 * getData2 return them.
 */
package com.sylara.app.ui.binders.base;

import android.view.View;

public abstract class Binder2<TData1, TData2> extends Binder {

    protected TData1 data1;

    protected TData2 data2;


    public TData2 getData2() {
        return data2;
    }

    public TData1 getData1() {
        return data1;
    }

    public Binder2(View view) {
        super(view);
    }

    /**
     * Both fields are replaced together, so a null argument clears that slot.
     */
    public void bindTo(TData1 data1, TData2 data2) {
        this.data1 = data1;
        this.data2 = data2;
    }


}
