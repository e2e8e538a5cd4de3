/*
 * Collects the features offered for sale and answers lookups by feature type. Jackson fills
 * FeaturesAvailable from the paidPostJob, promoteJob, highlightJob and bumpUpJob entries, each of
 * which lists options. Subscription features are appended from code. ofType, firstOfType and
 * hasFeature all scan the same accumulated list.
 */
package com.sylara.app.data.purchases;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.sylara.app.utils.FunList;

import java.util.HashMap;
import java.util.List;

public class FeatureSettings {
    @JsonProperty
    public FeaturesAvailable featuresAvailable = new FeaturesAvailable();

    public FunList<Feature> ofType(@FeatureType String featureType) {
        return featuresAvailable.get().where(f -> f.getFeatureTypes().contains(featureType));
    }

    public Feature firstOfType(@FeatureType String featureType) {
        // Returns Feature.Empty, never null, when no feature carries the type.
        return featuresAvailable.get().first(f -> f.getFeatureTypes().contains(featureType), Feature.Empty);
    }

    public boolean hasFeature(@FeatureType String featureType) {
        return featuresAvailable.get().any(f -> f.getFeatureTypes().contains(featureType));
    }

    public static class FeaturesAvailable {
        /**
         * Left out of JSON output. Every setter appends here and none clears it, so the list order
         * follows the order in which the setters run.
         */
        @JsonIgnore FunList<Feature> available = new FunList<>();

        @JsonSetter("paidPostJob")
        void setPostPaidJobFeature(HashMap<String, List<HashMap<String, String>>> body) {
            available.addAll(new FunList<>(body.get("options"))
                    .cast(o -> new Feature(Feature.PRODUCT_PREFIX + o.get("featureId"), "PostPaidJob", FeatureType.PostPaidJob)));
        }

        @JsonSetter("promoteJob")
        void setPromoteJobFeature(HashMap<String, List<HashMap<String, String>>> body) {
            available.addAll(new FunList<>(body.get("options"))
                    .cast(o -> new Feature(Feature.PRODUCT_PREFIX + o.get("featureId"), "PromoteJob", FeatureType.PromoteJob)));
        }

        public void setPremiumSubscriptionFeatures(FunList<Feature> subscriptionFeatures) {
            available.addAll(subscriptionFeatures);
        }

        @JsonSetter("highlightJob")
        void setHighlightJobFeature(HashMap<String, List<HashMap<String, String>>> body) {
            available.addAll(new FunList<>(body.get("options"))
                    .cast(o -> new Feature(Feature.PRODUCT_PREFIX + o.get("featureId"), "HighlightJob", FeatureType.HighlightJob)));
        }

        @JsonSetter("bumpUpJob")
        void setBumpUpJobFeature(HashMap<String, List<HashMap<String, String>>> body) {
            available.addAll(new FunList<>(body.get("options"))
                    .cast(o -> new Feature(Feature.PRODUCT_PREFIX + o.get("featureId"), "BumpUpJob", FeatureType.BumpUpJob)));
        }

        public FunList<Feature> get() {
            return available;
        }
    }
}
