/*
 * Deprecated list-backed source whose reads tolerate a null list and out-of-range positions by
 * returning size zero or a null item.
 */
package com.sylara.core.providers;

import com.sylara.core.sugar.FunList;

@Deprecated
public abstract class JTProvider<TData> implements ISource<TData> {

    protected FunList<TData> source = new FunList<>();

    public int size() {
        return source == null ? 0 : source.size();
    }

    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public TData get(int position) {
        // For example, with three items, get(3) and get(-1) both return null instead of throwing.
        if(position >= 0 && source != null && source.size() > position)
            return source.get(position);
        else
            return null;
    }

    public void remove(TData data) {
        source.remove(data);
    }

    public FunList<TData> source() {
        return source;
    }
}
