/*
 * Data-free event; fire() posts it on the UI bus.
 */
package com.sylara.app.events.ui;

import com.sylara.app.events.base.UIEvent;

public class PremiumPurchaseFlowCompletedEvent extends UIEvent {
}
