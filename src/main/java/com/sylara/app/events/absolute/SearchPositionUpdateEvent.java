/*
 * Carries one Position on the absolute bus.
 */
package com.sylara.app.events.absolute;

import com.sylara.app.data.location.model.Position;
import com.sylara.app.events.base.AbsoluteEvent;

public class SearchPositionUpdateEvent extends AbsoluteEvent {
    /**
     * Not final and package-private, so code in this package can replace it after construction.
     */
    Position searchPosition;

    public SearchPositionUpdateEvent(Position searchPosition) {
        this.searchPosition = searchPosition;
    }

    public Position getSearchPosition() {
        return searchPosition;
    }
}
