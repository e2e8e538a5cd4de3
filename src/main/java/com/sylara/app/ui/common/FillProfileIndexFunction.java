/*
 * Maps each Integer item through the binder's static mapFillItem, passing a fixed index captured
 * at creation as the first argument.
 */
package com.sylara.app.ui.common;

import com.sylara.app.utils.FunList;

final class FillProfileIndexFunction implements FunList.Function {
    private final int index;

    private FillProfileIndexFunction(int index) {
        this.index = index;
    }

    private static FunList.Function create(int index) {
        return new FillProfileIndexFunction(index);
    }

    public static FunList.Function of(int index) {
        return create(index);
    }

    @Override
    public Object apply(Object target) {
        // A non-Integer item fails the cast with ClassCastException before mapFillItem is reached.
        return JSJobProfileFragment.FillProfileWidgetBinder.mapFillItem(index, (Integer) target);
    }
}
