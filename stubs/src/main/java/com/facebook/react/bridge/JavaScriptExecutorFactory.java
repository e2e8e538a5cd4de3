// Stand-in for React Native's JavaScriptExecutorFactory: no JS engine runs here, so it holds nothing.
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
