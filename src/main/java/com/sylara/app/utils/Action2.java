package com.sylara.app.utils;

/**
 * A two-argument callback whose call does nothing unless a subclass overrides it.
 */
public class Action2<T1, T2> {
    public void call(T1 object, T2 role) {

    }
}
