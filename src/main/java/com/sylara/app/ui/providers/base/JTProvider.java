/*
 * Keeps items in a list and exposes them as an indexed source with bounds-checked lookups. A
 * position outside the list gives null, and a null list gives a count of zero, instead of an
 * exception.
 */
package com.sylara.app.ui.providers.base;

import com.sylara.app.ui.source.ISource;
import com.sylara.app.utils.FunList;

public abstract class JTProvider<TData> implements ISource<TData> {

    protected FunList<TData> source = new FunList<>();

    @Override
    public int getCount() {
        return (source == null) ? 0 : source.size();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public TData get(int position) {
        return (position >= 0 && source != null && source.size() > position) ? source.get(position) : null;
    }

    public FunList<TData> source() {
        return source;
    }
}
