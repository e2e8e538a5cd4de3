/*
 * Contract for objects that fill themselves from one item.
 */
package com.sylara.app.ui.source;

public interface IBinder<I> {
    public void bind(I item);
}
