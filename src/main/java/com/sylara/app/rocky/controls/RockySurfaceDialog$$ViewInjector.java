/*
 * Binds the dialog's three view fields from a layout and clears them again. inject finds each view
 * by id in the source and casts it into the target field, and reset sets all three to null so the
 * views can be released.
 */
package com.sylara.app.rocky.controls;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylara.app.R;

public class RockySurfaceDialog$$ViewInjector<T extends RockySurfaceDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    // The text and button lookups are optional, so a layout without them is accepted. A missing
    // image view fails the required lookup above.
    view = finder.findOptionalView(source, R.id.text, null);
    target.titleTextView = finder.castView(view, R.id.text, "field 'titleTextView'");
    view = finder.findOptionalView(source, R.id.button, null);
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }

  @Override public void reset(T target) {
    target.imageView = null;
    target.titleTextView = null;
    target.button = null;
  }
}
