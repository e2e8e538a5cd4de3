/*
 * Bindable field that can also supply a photo URL.
 */
package com.sylara.app.ui.profile;

public interface PhotoFieldInterface extends BindableFieldInterface {
    String getPhotoUrl();
}
