package com.sylara.app.data.purchases;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Play's SKU details JSON. The description holds the feature's options as JSON text.
 */
public class SKU {
    public static final SKU Default = new SKU("", "{}", "", 0);

    public String productId;
    public String description;
    public String price;
    @JsonProperty("price_amount_micros")
    public long priceAmountMicros;

    public SKU() {
    }

    private SKU(String productId, String description, String price, long priceAmountMicros) {
        this.productId = productId;
        this.description = description;
        this.price = price;
        this.priceAmountMicros = priceAmountMicros;
    }
}
