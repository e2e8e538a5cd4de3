package com.sylara.core.sugar;

import java.util.function.Function;

/** A value that may be null; map skips the function on null, get falls back to a default. */
public final class Optional<T> {
    private final T value;

    private Optional(T value) {
        this.value = value;
    }

    public static <T> Optional<T> of(T value) {
        return new Optional<>(value);
    }

    public <R> Optional<R> map(Function<? super T, ? extends R> function) {
        return new Optional<>(value == null ? null : function.apply(value));
    }

    public T get(T defaultValue) {
        return value == null ? defaultValue : value;
    }
}
