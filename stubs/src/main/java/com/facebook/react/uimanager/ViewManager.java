// Stand-in for React Native's ViewManager. With no JS to lay out views, createView makes the view and sets
// its props: each prop goes to the manager's @ReactProp setter of that name, found by reflection.
package com.facebook.react.uimanager;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public void onDropViewInstance(T view) {
    }

    public T createView(ThemedReactContext reactContext, @Nullable ReadableMap props) {
        T view = createViewInstance(reactContext);
        if (props != null) {
            updateProperties(view, props);
        }
        return view;
    }

    /** Props are set in the order they come in (JS sends "values" before "from"/"to"). */
    public void updateProperties(T view, ReadableMap props) {
        for (String name : props.toHashMap().keySet()) for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !prop.name().equals(name)) continue;
            try {
                method.invoke(this, view, propValue(props, prop.name(), method.getParameterTypes()[1]));
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException("Error while updating prop " + prop.name() + " of " + getName(), e);
            }
        }
    }

    /** A null prop gives the type's default: 0, false or null. */
    @Nullable
    private static Object propValue(ReadableMap props, String name, Class<?> type) {
        boolean isNull = props.isNull(name);
        if (type == double.class || type == Double.class) return isNull ? 0d : props.getDouble(name);
        if (type == float.class || type == Float.class) return isNull ? 0f : (float) props.getDouble(name);
        if (type == int.class || type == Integer.class) return isNull ? 0 : props.getInt(name);
        if (type == boolean.class || type == Boolean.class) return !isNull && props.getBoolean(name);
        if (isNull) return null;
        if (type == ReadableMap.class) return props.getMap(name);
        if (type == ReadableArray.class) return props.getArray(name);
        return props.getString(name);
    }
}
