/*
 * Carries a Joda-Time DateTime expiration date on the absolute bus, stored exactly as passed, null
 * included.
 */
package com.sylara.app.events.absolute;

import com.sylara.app.events.base.AbsoluteEvent;

import org.joda.time.DateTime;

public class PremiumPurchaseSuccessEvent extends AbsoluteEvent {
    final DateTime expirationDate;

    public PremiumPurchaseSuccessEvent(DateTime expirationDate) {
        this.expirationDate = expirationDate;
    }

    public DateTime getExpirationDate() {
        return expirationDate;
    }
}
