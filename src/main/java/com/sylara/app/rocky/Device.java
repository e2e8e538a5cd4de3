/*
 * Reports device model, OS release, screen size, language and a device id, keeping the model,
 * release and id in static fields once found.
 */
package com.sylara.app.rocky;

import android.os.Build;
import android.provider.Settings;

import com.sylara.app.App;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.Strings;

import java.util.Locale;
import java.util.UUID;

public class Device {
    private static String deviceModel;
    private static String apiRelease;
    private static String deviceId;

    private static String wrapEmulatorModel(String oridginalModel) {
        // Emulator builds, whose fingerprint contains "generic", get a "__" prefix on the model
        // name.
        return Build.FINGERPRINT.contains("generic") ? "__" + oridginalModel : oridginalModel;
    }

    public static String getModel() {
        if (deviceModel == null) {
            deviceModel = wrapEmulatorModel(Strings.hasValue(Build.MODEL) ? Build.MODEL : Build.DEVICE);
        }
        return deviceModel;
    }

    public static String getApiRelease() {
        if (apiRelease == null || apiRelease.isEmpty()) {
            apiRelease = Build.VERSION.RELEASE;
        }
        return apiRelease;
    }

    public static int getScreenHeight() {
        return App.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return App.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    // Takes the first non-empty id: cached, stored, Android id, then a random UUID
    public static String getId() {
        // A UUID is generated on every call, because the bound method reference evaluates its
        // receiver at once, but it is used only when no other source has a value.
        deviceId = new FunList<FunList.Supplier<String>>(
                Device::getDeviceId,
                App.getAppState().appPreferences::getDeviceId,
                Device::getAndroidId,
                UUID.randomUUID()::toString
        ).first(s -> Strings.hasValue(s.get())).get();

        // Writing the chosen id back lets later runs find it in preferences before falling back to
        // the Android id or a new UUID.
        App.getAppState().appPreferences.setDeviceId(deviceId);

        return deviceId;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    static String getAndroidId() {
        String androidId = Settings.Secure.getString(
                App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // This one specific id value is treated as absent, so getId moves on to the random UUID.
        if ("9774d56d682e549c".equals(androidId)) return null;

        return androidId;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage().toLowerCase();
    }
}
