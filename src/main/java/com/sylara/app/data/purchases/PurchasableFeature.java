/*
 * Pairs a Feature's id, name and types with an SKU's description and price to make an item offered
 * for purchase. Extra attributes travel as JSON inside the description, which parseDescription
 * decodes once; mostPopular and days read keys from that JSON. Equality uses productId only, as in
 * Feature.
 */
package com.sylara.app.data.purchases;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.utils.FunList;

import java.util.HashMap;

public class PurchasableFeature {
    public static PurchasableFeature Empty = new PurchasableFeature(
            Feature.Empty, SKU.Default);

    public final static String PRODUCT_PREFIX = "com.jobtodayapp.";

    String productId;
    String name;
    public String description;
    String price;
    long priceAmountMicros;
    FunList<String> featureTypes;
    /**
     * Cache filled by parseDescription. While it is null, the next call parses the description.
     */
    public HashMap<String, Object> descriptionJson;

    /**
     * featureTypes is the Feature's own list, not a copy.
     */
    public PurchasableFeature(Feature feature, SKU sku) {
        this.productId = feature.productId;
        this.name = feature.name();
        this.featureTypes = feature.getFeatureTypes();

        this.description = sku.description;
        this.price = sku.price;
        this.priceAmountMicros = sku.priceAmountMicros;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Removes every occurrence of PRODUCT_PREFIX, giving the short form that Feature uses when it
     * joins bundle ids.
     */
    public String getShortenProductId() {
        return productId.replace(PRODUCT_PREFIX, "");
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public FunList<String> getFeatureTypes() {
        return featureTypes;
    }

    /**
     * Parsed once and cached. Later calls return the cache and ignore the argument. &quot; is
     * unescaped first, so the text becomes parseable JSON.
     */
    public HashMap<String, Object> parseDescription(String description) {
        if (descriptionJson != null)
            return descriptionJson;
        description = description.replace("&quot;", "\"");
        descriptionJson = JsonUtil.fromJson(description, HashMap.class);
        return descriptionJson;
    }

    /**
     * True only if the decoded description has most_popular set to true. A missing key gives
     * false.
     */
    public boolean mostPopular() {
        return parseDescription(description).containsKey("most_popular") &&
                (boolean) parseDescription(description).get("most_popular");
    }

    /**
     * Example: the description {&quot;duration_days&quot;:7} decodes to {"duration_days":7}, so
     * this returns 7. Without the key, the result is 1.
     */
    public int days() {
        return parseDescription(description).containsKey("duration_days") ?
                ((Integer) parseDescription(description).get("duration_days")).intValue() : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PurchasableFeature that = (PurchasableFeature) o;
        return productId.equals(that.productId);
    }

    @Override
    public int hashCode() {
        return productId.hashCode();
    }
}
