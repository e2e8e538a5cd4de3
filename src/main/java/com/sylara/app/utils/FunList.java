/*
 * Extends ArrayList with query helpers that take the nested single-method interfaces as callbacks.
 * Most helpers return a new FunList and leave the receiver unchanged; removeAll(Predicate) edits
 * it in place. reverse maps an index range through cast, and min and max pair elements with keys
 * via cast, then fold them with aggregate.
 */
package com.sylara.app.utils;

import androidx.annotation.NonNull;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class FunList<T> extends ArrayList<T> {

    /**
     * Also a java.util.function.Consumer, so forEach with a plain lambda picks FunList's forEach
     * (the more specific one) instead of being ambiguous with Iterable.forEach.
     */
    public interface Consumer<T> extends java.util.function.Consumer<T> {
        void apply(T item);

        @Override
        default void accept(T item) {
            apply(item);
        }
    }

    public interface Function<R, T> {
        R apply(T s);
    }

    public interface Predicate<T> {
        boolean apply(T s);
    }

    public interface Supplier<T> {
        T get();
    }

    public interface Action {
        void perform();
    }

    public interface BiFunction<ArgA, ArgB, Res> {
        Res call(ArgA source, ArgB agg);
    }

    public interface BiPredicate<F, S> {
        boolean call(F first, S second);
    }

    public interface BiConsumer<Arg1, Arg2> {
        void call(Arg1 arg1, Arg2 arg2);
    }

    public FunList() {
        super();
    }

    public FunList(List<T> list) {
        super(list);
    }

    public FunList(Set<T> set) {
        super(set);
    }

    public FunList(T... elems) {
        super(Arrays.asList(elems));
    }

    /**
     * Maps each element in order and keeps the size, e.g. [1, 2] with x -> x * 10 gives [10, 20].
     */
    public <R> FunList<R> cast(Function<R, T> factory) {
        FunList<R> result = new FunList<>();
        for (T e : this) {
            result.add(factory.apply(e));
        }

        return result;
    }

    public void forEach(Consumer<T> action) {
        for (T e: this) {
            action.apply(e);
        }
    }

    /**
     * Returns def when no element matches, including on an empty list.
     */
    public int indexOf(Predicate<T> condition, int def) {
        for (int i = 0; i < size(); ++i) {
            if (condition.apply(get(i))) {
                return i;
            }
        }

        return def;
    }

    /**
     * For [a, b, c], i = 0 reads index 2 and i = 1 reads index 1, giving [c, b, a].
     */
    public FunList<T> reverse() {
        int length = size();
        return range(size()).cast(i -> get(length - 1 - i));
    }

    public boolean any(Predicate<T> condition) {
        for (T e: this) {
            if (condition.apply(e)) {
                return true;
            }
        }

        return false;
    }

    public boolean all(Predicate<T> condition) {
        for (T e: this) {
            if (!condition.apply(e)) {
                return false;
            }
        }

        return true;
    }

    public FunList<T> where(Predicate<T> condition) {
        FunList<T> result = new FunList<>();
        for (T e: this) {
            if (condition.apply(e)) {
                result.add(e);
            }
        }

        return result;
    }

    /**
     * ArrayList.removeAll drops every element equal to a matched one; returns true only if the
     * list changed.
     */
    public boolean removeAll(Predicate<T> condition) {
        return super.removeAll(where(condition));
    }

    public FunList<T> copy() {
        return new FunList<>(this);
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty; last does too.
     */
    public T first() {
        return get(0);
    }

    public T first(Predicate<T> condition) {
        return first(condition, null);
    }

    public T first(Predicate<T> condition, T def) {
        for (T e: this) {
            if (condition.apply(e)) {
                return e;
            }
        }

        return def;
    }

    /**
     * Left fold from agg, e.g. seed 0 with (sum, x) -> sum + x over [1, 2, 3] gives 6; an empty
     * list returns agg.
     */
    public <R> R aggregate(R agg, BiFunction<R, T, R> combinator) {
        R result = agg;
        for (T e: this) {
            result = combinator.call(result, e);
        }

        return result;
    }

    public T last() {
        return get(size() - 1);
    }

    public static FunList<Integer> range(int n) {
        return range(0, n);
    }

    /**
     * Half-open: range(2, 5) is [2, 3, 4], and from >= to gives an empty list.
     */
    public static FunList<Integer> range(int from, int to) {
        FunList<Integer> result = new FunList<>();
        for (int i = from; i < to; ++i) {
            result.add(i);
        }

        return result;
    }

    public <K extends Comparable<K>> T min(Function<K, T> range) {
        return min(range, null);
    }

    /**
     * Replaces the running pair only on a strictly smaller key, so ties keep the earliest element:
     * keys [3, 1, 1] pick index 1. The empty check returns def before first() could throw.
     */
    public <K extends Comparable<K>> T min(Function<K, T> range, T def) {
        if (isEmpty()) {
            return def;
        }

        return cast(x -> Pair.create(x, range.apply(x))).aggregate(Pair.create(first(), range.apply(first())),
                (minimal, i) -> i.second.compareTo(minimal.second) < 0 ? i : minimal).first;
    }

    public <K extends Comparable<K>> T max(Function<K, T> range) {
        return max(range, null);
    }

    /**
     * Uses a strictly greater test, so the earliest of equal largest keys wins.
     */
    public <K extends Comparable<K>> T max(Function<K, T> range, T def) {
        if (isEmpty()) {
            return def;
        }

        return cast(x -> Pair.create(x, range.apply(x))).aggregate(Pair.create(first(), range.apply(first())),
                (maximal, i) -> i.second.compareTo(maximal.second) > 0 ? i : maximal).first;
    }

    /**
     * Sorts a copy; the key function runs on both sides of each comparison, and equal keys keep
     * their order.
     */
    public <K extends Comparable<K>> FunList<T> sort(Function<K, T> range) {
        FunList<T> result = new FunList<>(this);
        Collections.sort(result, (lhs, rhs) -> range.apply(lhs).compareTo(range.apply(rhs)));

        return result;
    }

    /**
     * Appends the items of anotherList not equal to any element here. The filter finishes before
     * addAll, so an item repeated in anotherList and absent here is appended each time.
     */
    public FunList<T> mergeWith(@NonNull FunList<T> anotherList) {
        FunList<T> result = new FunList<>(this);
        result.addAll(anotherList
                .where(item -> !result.any(item::equals)));
        return result;
    }

    public FunList<T> intersection(@NonNull FunList<T> anotherList) {
        return aggregate(new FunList<T>(), (agg, item) ->
                anotherList.where(anotherItem -> this.contains(anotherItem)));

    }
}
