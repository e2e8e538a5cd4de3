/*
 * Joins several sources end to end into one source; the counts add up, and it is empty only when
 * every part is empty.
 */
package com.sylara.app.ui.source;

import com.sylara.app.utils.FunList;

final class CompositeSource implements ISource {

    final FunList list;

    CompositeSource(FunList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        ISource current;

        int sourceIndex = 0;
        current = (ISource) list.get(sourceIndex);
        // Example with counts 2, 0 and 3: index 3 skips the first source, leaving 1, then skips
        // the empty one and reads item 1 of the third.
        while (index >= current.getCount()) {
            index -= current.getCount();
            sourceIndex++;
            current = (ISource) list.get(sourceIndex);
        }
        return current.get(index);
    }

    @Override
    public int getCount() {
        return (int) list.aggregate(0, (r, s) -> (int) r + ((ISource) s).getCount());
    }

    @Override
    public boolean isEmpty() {
        return list.all(s -> ((ISource) s).isEmpty());
    }

}
