/*
 * Binds the map screen's views from a layout source onto the fragment's fields, after the base
 * class has bound its own. Each view is looked up by ID as a required view. The string passed with
 * each ID names the field, or the field and method, it is meant for. The save button also gets a
 * debouncing click listener that calls the fragment's saveLocation. reset undoes the binding by
 * clearing every field it set.
 */
package com.sylara.app.ui.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.gms.maps.MapView;
import com.sylara.app.R;
import com.sylara.app.ui.controls.TouchableWrapper;

public class JTMapFragment$$ViewInjector<T extends JTMapFragment> extends BaseFragment$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Base class bindings run first, so the fields it owns are set before these.
        super.inject(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.touchable_map_wrapper, "field 'touchableMapWrapper'");
        target.touchableMapWrapper = (TouchableWrapper) finder.castView(view, R.id.touchable_map_wrapper, "field 'touchableMapWrapper'");
        view = (View) finder.findRequiredView(source, R.id.pin_ic, "field 'pinIc'");
        target.pinIc = view;
        view = (View) finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = (MapView) finder.castView(view, R.id.map, "field 'map'");
        view = (View) finder.findRequiredView(source, R.id.map_is_unavailable_txt, "field 'mapIsUnavailableTxt'");
        target.mapIsUnavailableTxt = (TextView) finder.castView(view, R.id.map_is_unavailable_txt, "field 'mapIsUnavailableTxt'");
        view = (View) finder.findRequiredView(source, R.id.save_location_btn, "field 'saveLocationBtn' and method 'saveLocation'");
        target.saveLocationBtn = view;
        // DebouncingOnClickListener lets a burst of rapid taps reach saveLocation only once, which
        // keeps a double tap from closing the screen twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.saveLocation();
                    }
                }
        );
    }

    @Override
    public void reset(T target) {
        // Clears the base fields first, then this class's fields, so the fragment holds no view
        // references after its view is gone.
        super.reset(target);

        target.touchableMapWrapper = null;
        target.pinIc = null;
        target.map = null;
        target.mapIsUnavailableTxt = null;
        target.saveLocationBtn = null;
    }
}
