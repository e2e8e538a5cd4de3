/*
 * Routes clicks on the camera and library buttons of the inflated menu to onCameraClick and
 * onLibraryClick through ButterKnife's debouncing listener. It implements the injector interface
 * directly, with no parent to call, and binds no fields, so reset is empty.
 */
package com.sylara.app.ui.common;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class ImageChooser$$ViewInjector<T extends ImageChooser> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.camera_button, "method 'onCameraClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onCameraClick();
            }
        });
        view = finder.findRequiredView(source, R.id.library_button, "method 'onLibraryClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(android.view.View p0) {
                target.onLibraryClick();
            }
        });
    }

    @Override public void reset(T target) {
    }
}
