/*
 * Carries events between native code and the React Native JavaScript side. JavaScript calls
 * dispatch, which turns a trackEvent request into a fired AnalyticsEvent. Native code calls the
 * static methods, which convert a Java map through ReactUtils and emit it under one of three event
 * names. Each static method does nothing when the context is null.
 */
package com.sylara.core.react;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.sylara.core.ReactDataEventKeys;
import com.sylara.core.events.AnalyticsEvent;
import com.sylara.core.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

public class ReactEventBus extends ReactContextBaseJavaModule {

    public ReactEventBus(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this exact string, so renaming it breaks the JS side.
        return "ReactEventBus";
    }

    @ReactMethod
    public void dispatch(String type, ReadableMap payload) {
        // Only trackEvent is handled; any other type matches no case and does nothing.
        switch (type) {
            case "trackEvent":
                String name = payload.getString("name");
                // The props field is pulled from the payload by ReactUtils and parsed by JsonUtil
                // into a raw HashMap, which is then added to the event.
                Map props = JsonUtil.fromJson(ReactUtils.Companion.getInstance().getFieldFromJson(payload, "props"), HashMap.class);
                new AnalyticsEvent(name).putAll(props).fire();
                break;
        }
    }

    public static void dispatchAction(ReactContext context, String type, Map<String, Object> payload) {
        if (context == null) {
            return;
        }


        // The payload is copied, so adding type leaves the caller's map unchanged; a type key
        // already in the payload is overwritten.
        HashMap data = new HashMap(payload);
        data.put("type", type);

        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ReactShellDispatchEvent", ReactUtils.Companion.getInstance().convert(
                        Arguments.createMap(),
                        data
                ));
    }

    public static void dispatchDataEvent(ReactContext context, ReactDataEventKeys key, Map<String, Object> data) {
        if (context == null) {
            return;
        }

        // Listeners receive the key code and the data map as two fields, with data nested under
        // its own key.
        HashMap payload = new HashMap();
        payload.put("key", key.getCode());
        payload.put("data", data);

        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ReactShellDataEvent", ReactUtils.Companion.getInstance().convert(
                        Arguments.createMap(),
                        payload
                ));
    }

    public static void dispatchGlobalPropsUpdate(ReactContext context, Map<String, Object> payload) {
        if (context == null) {
            return;
        }

        // Unlike the other two methods, this sends the payload as is, with no type or key added.
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ReactShellGlobalPropsUpdateEvent", ReactUtils.Companion.getInstance().convert(
                        Arguments.createMap(),
                        payload
                ));
    }
}
