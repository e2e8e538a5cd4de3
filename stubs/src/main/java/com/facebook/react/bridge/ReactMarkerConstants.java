// Stand-in for React Native's ReactMarkerConstants: the markers that the app listens for.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    APP_STARTUP_END,
    DESTROY_CATALYST_INSTANCE_START,
    ON_HOST_RESUME_END,
    ON_HOST_PAUSE_START,
    CONTENT_APPEARED,
    ROOT_VIEW_ATTACH_TO_REACT_INSTANCE_MANAGER_START
}
