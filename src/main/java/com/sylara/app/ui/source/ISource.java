package com.sylara.app.ui.source;

/**
 * A generic source of data.
 *
 * @param <I> the type of items in that source
 */
public interface ISource<I> {
    /**
     * Returns the item of the source at the specific {@code index}.
     *
     * @param index the index of the item to be returned (zero based)
     * @return the item at the specific {@code index}
     */
    I get(int index);

    /**
     * Returns the number of items in the source.
     *
     * @return number of items in the source
     */
    int getCount();

    /**
     * Checks, if there are items in the source.
     *
     * @return {@code true}, if the source is empty, {@code false} otherwise
     */
    boolean isEmpty();
}
