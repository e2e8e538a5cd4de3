// Stand-in for React Native's ReactShadowNode: no layout runs here, so it is only the type that view managers name.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
