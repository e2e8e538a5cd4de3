/*
 * Holds immutable share data: the object kind, id, company, description, address and image URL.
 */
package com.sylara.app.data.common;

import java.util.Locale;

public class ShareBody {
    public final String object;
    public final long id;
    public final String company;
    public final String description;
    public final String address;
    public final String imageUrl;
    public final String lang;

    public ShareBody(String object, long id, String company, String description, String address, String imageUrl) {
        this.object = object;
        this.id = id;
        this.company = company;
        this.description = description;
        this.address = address;
        this.imageUrl = imageUrl;
        // The language is not passed in but taken from the default locale at construction, e.g.
        // "en".
        lang = Locale.getDefault().getLanguage();
    }
}
