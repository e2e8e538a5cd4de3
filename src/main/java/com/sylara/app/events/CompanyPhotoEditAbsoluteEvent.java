/*
 * Carries the image URL of an edited company photo, for listeners to pick up.
 */
package com.sylara.app.events;

public class CompanyPhotoEditAbsoluteEvent {
    private final String imageUrl;

    public CompanyPhotoEditAbsoluteEvent(String imageUrl) {

        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
