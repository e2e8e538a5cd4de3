/*
 * Builds a list's rows by layering ISource wrappers. list and single turn data into sources, set
 * joins them, and progress, empty and dividers wrap a source so SourceAdapter's marker objects
 * appear in place of its items or between them.
 */
package com.sylara.app.ui.source;

import com.sylara.app.utils.FunList;

/**
 * Util class for managing our view data.
 */
public final class Source {
    private Source() {
    }

    //single source
    public static <T> ISource<T> single(T item, FunList.Predicate<T> predicate) {
        // get ignores the index and returns the item; the predicate decides whether it counts as
        // one row or as none.
        return new ISource<T>() {
            @Override
            public T get(int index) {
                return item;
            }

            @Override
            public int getCount() {
                return predicate.apply(item) ? 1 : 0;
            }

            @Override
            public boolean isEmpty() {
                return !predicate.apply(item);
            }
        };
    }

    //list source

    public static <T> ISource<T> list(FunList<? extends T> list) {
        return new ISource<T>() {
            @Override
            public T get(int index) {
                return (T) list.get(index);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isEmpty() {
                return list.isEmpty();
            }
        };
    }

    //composite source
    public static ISource set(ISource... items) {
        return set(new FunList<>(items));
    }

    public static ISource set(FunList<ISource> list) {
        return new CompositeSource(list);
    }

    ///progress source
    public static ISource progress(ISource source, FunList.Predicate<ISource> progress) {
        // While the predicate holds, the wrapped source is hidden behind one PROGRESS row, and
        // isEmpty stays false.
        return new ISource<Object>() {
            @Override
            public Object get(int index) {
                return progress.apply(source) ? SourceAdapter.PROGRESS : source.get(index);
            }

            @Override
            public int getCount() {
                return progress.apply(source) ? 1 : source.getCount();
            }

            @Override
            public boolean isEmpty() {
                return source.isEmpty() && !progress.apply(source);
            }
        };
    }

    public static ISource empty(ISource source) {
        // With zero items the count becomes 1 and that row is EMPTY, so isEmpty is false in every
        // case.
        return new ISource<Object>() {
            @Override
            public Object get(int index) {
                return (source.getCount() == 0) ? SourceAdapter.EMPTY : source.get(index);
            }

            @Override
            public int getCount() {
                int count = source.getCount();
                if (count == 0) {
                    count = 1;
                }
                return count;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        };
    }

    public static ISource dividers(ISource source) {
        return new ISource<Object>() {
            @Override
            public Object get(int index) {
                // Example with 3 items: the count is 3 * 2 - 1 = 5, giving item 0, divider, item
                // 1, divider, item 2; zero items give a count of 0.
                return (index % 2 == 0) ? source.get(index / 2) : SourceAdapter.DIVIDER;
            }

            @Override
            public int getCount() {
                int count = source.getCount();
                return (source.getCount() * 2 - (count == 0 ? 0 : 1));
            }

            @Override
            public boolean isEmpty() {
                return source.isEmpty();
            }
        };
    }
}
