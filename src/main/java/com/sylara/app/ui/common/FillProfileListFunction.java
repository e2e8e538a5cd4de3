/*
 * Turns an Integer position into the element at that position in a captured FunList, so a list of
 * indexes can be mapped to the items they point at.
 */
package com.sylara.app.ui.common;

import com.sylara.app.utils.FunList;

final class FillProfileListFunction implements FunList.Function {
    private final FunList list;

    private FillProfileListFunction(FunList list) {
        this.list = list;
    }

    private static FunList.Function create(FunList list) {
        return new FillProfileListFunction(list);
    }

    public static FunList.Function of(FunList list) {
        return create(list);
    }

    @Override
    public Object apply(Object target) {
        // The item must be an Integer; anything else fails the cast.
        return this.list.get((Integer) target);
    }
}
