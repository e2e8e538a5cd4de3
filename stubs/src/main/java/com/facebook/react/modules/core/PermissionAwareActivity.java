// Stand-in for React Native's PermissionAwareActivity: marks an activity that can ask for permissions
// (Activity's own methods do the asking; nothing here calls more).
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
}
