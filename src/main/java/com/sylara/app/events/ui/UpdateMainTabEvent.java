/*
 * Same fields and behaviour as UpdateEmpManageTabEvent but a separate type, so listeners can tell
 * main-tab updates from actions-tab updates by class.
 */
package com.sylara.app.events.ui;

import com.sylara.app.events.base.UIEvent;
import com.sylara.app.ui.common.BaseFragment;

/**
 * Notifies about update in main tabs data.
 */
public class UpdateMainTabEvent extends UIEvent {
    private final Class<? extends BaseFragment> fragmentClass;
    /**
     * Stored as given; nothing rejects zero or negative values.
     */
    private final int notificationCount;

    public UpdateMainTabEvent(Class<? extends BaseFragment> fragmentClass, int notificationCount) {
        this.fragmentClass = fragmentClass;
        this.notificationCount = notificationCount;
    }

    public Class<? extends BaseFragment> getFragmentClass() {
        return fragmentClass;
    }

    public int getNotificationCount() {
        return notificationCount;
    }
}
