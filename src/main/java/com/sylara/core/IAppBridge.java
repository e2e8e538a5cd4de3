/*
 * Two-call lifecycle contract, plus Empty, a shared instance that does nothing.
 */
package com.sylara.core;

public interface IAppBridge {
    void init();
    void close();

    IAppBridge Empty = new IAppBridge() {
        @Override
        public void init() {}

        @Override
        public void close() {}
    };
}
