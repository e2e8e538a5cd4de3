/*
 * An ArrayList whose foreach hands each element to the consumer, in iteration order.
 */
package com.sylara.core.sugar;

import java.util.ArrayList;
import java.util.function.Consumer;

public class FunList<T> extends ArrayList<T> {
    public void foreach(Consumer<? super T> consumer) {
        for (T item : this) {
            consumer.accept(item);
        }
    }
}
