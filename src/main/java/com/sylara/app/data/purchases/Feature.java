/*
 * Describes a purchasable product by its store id, display name and feature types, and compares
 * features by id alone. The varargs constructor fuses several features into one bundle whose id,
 * name and types come from the parts.
 */
package com.sylara.app.data.purchases;

import android.text.TextUtils;

import com.sylara.app.utils.FunList;

public class Feature {
    public static Feature Empty = new Feature("", "", FeatureType.None);
    public static final String PRODUCT_PREFIX = "com.jobtodayapp.";
    protected String productId;

    private FunList<String> featureTypes = new FunList<>();
    private String name;

    public Feature(String productId, String name, @FeatureType String featureType) {
        this.productId = productId;
        this.name = name;
        this.featureTypes = new FunList<>(featureType);
    }

    /**
     * Example: parts with ids PRODUCT_PREFIX+"promote" and PRODUCT_PREFIX+"bump" are ordered by
     * id, stripped and joined into PRODUCT_PREFIX+"bump.and.promote". The same parts in any order
     * therefore give the same id and compare equal. Names are joined with "+", and the type lists
     * are merged.
     */
    public Feature(Feature... features) {
        FunList<Feature> f = new FunList<>(features);
        this.productId = PRODUCT_PREFIX + TextUtils.join(".and.",
                f
                        .sort(ff -> ff.productId)
                        .cast(ff -> ff.shortenProductId()));
        this.name = TextUtils.join("+", f.cast(ff -> ff.name()));
        this.featureTypes = f.aggregate(new FunList<>(), (r, ff) -> r.mergeWith(ff.featureTypes));
    }

    public String productId() {
        return productId;
    }

    protected String shortenProductId() {
        return productId.replace(PRODUCT_PREFIX, "");
    }

    public String name() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public FunList<String> getFeatureTypes() {
        return featureTypes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Feature feature = (Feature) o;
        return productId.equals(feature.productId);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
