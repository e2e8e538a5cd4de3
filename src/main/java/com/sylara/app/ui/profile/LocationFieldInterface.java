/*
 * Bindable field that can also supply a Location.
 */
package com.sylara.app.ui.profile;

import com.sylara.app.data.location.model.Location;

public interface LocationFieldInterface extends BindableFieldInterface {
    Location getLocation();
}
