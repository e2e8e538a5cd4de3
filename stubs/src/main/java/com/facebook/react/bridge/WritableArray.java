// Stand-in for React Native's WritableArray: a JS array made by native code (Arguments.fromArray).
package com.facebook.react.bridge;

public interface WritableArray extends ReadableArray {
}
