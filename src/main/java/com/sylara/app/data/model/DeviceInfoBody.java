/*
 * Request body describing this device and app install alongside a push token: building it reads
 * the device id, model, system release and language from Device, and the version and package name
 * from App.
 */
package com.sylara.app.data.model;

import com.sylara.app.App;
import com.sylara.app.data.common.RequestBody;
import com.sylara.app.rocky.Device;

public class DeviceInfoBody extends RequestBody {
    private final int AndroidOS = 2;

    public final int type;
    public final String guid;
    public final String model;
    public final String systemVersion;
    public final String appVersion;
    public final String bundleId;
    public final String language;
    public final String pushToken;
    public final boolean isSandboxToken;

    public DeviceInfoBody(String token) {
        this.type = AndroidOS;
        this.guid = Device.getId();
        this.model = Device.getModel();
        this.systemVersion = Device.getApiRelease();
        this.appVersion = App.getVersion();
        this.bundleId = App.getContext().getPackageName();
        this.language = Device.getLanguage();
        this.pushToken = token;
        // The sandbox flag is always false, whatever token is passed.
        this.isSandboxToken = false;
    }
}
