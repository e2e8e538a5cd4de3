/*
 * Read-only indexed source that gives a size and an item for each position.
 */
package com.sylara.core.providers;

public interface ISource<I> {
    int size();
    I get(int position);
}
