/*
 * Carries a FunList of Feature objects on the absolute bus, and getFeatures returns that same list
 * instance.
 */
package com.sylara.app.events.absolute;

import com.sylara.app.data.purchases.Feature;
import com.sylara.app.events.base.AbsoluteEvent;
import com.sylara.app.utils.FunList;

public class GetProductDetailsEvent extends AbsoluteEvent {

    private final FunList<Feature> features;

    public GetProductDetailsEvent(FunList<Feature> features) {
        this.features = features;
    }

    /**
     * Varargs form wraps the given features in a new FunList, while the other constructor keeps
     * the passed list.
     */
    public GetProductDetailsEvent(Feature... features) {
        this.features = new FunList<>(features);
    }

    public FunList<Feature> getFeatures() {
        return features;
    }
}
