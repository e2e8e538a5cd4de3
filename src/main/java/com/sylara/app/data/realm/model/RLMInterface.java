/*
 * Contract for objects that expose an identifier of type T.
 */
package com.sylara.app.data.realm.model;

public interface RLMInterface<T> {
    T getId();
}
