/*
 * Carries no data; fire() posts an instance on the absolute bus.
 */
package com.sylara.app.events.absolute;

import com.sylara.app.events.base.AbsoluteEvent;

public class ExecutePendingTransactionsEvent extends AbsoluteEvent {
}
