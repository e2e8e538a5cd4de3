// Stand-in for Hermes' HermesExecutorFactory: the Hermes JS engine cannot run here, so it holds nothing.
package com.facebook.hermes.reactexecutor;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class HermesExecutorFactory implements JavaScriptExecutorFactory {
}
