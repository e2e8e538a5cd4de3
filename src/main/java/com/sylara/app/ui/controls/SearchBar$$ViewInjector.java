/*
 * Binds SearchBar's views from its layout and wires their events to its handler methods: three
 * clicks and one focus change. Four views are stored in fields and every lookup is required, so a
 * missing id fails during inject; reset clears the fields but leaves the listeners attached to the
 * views.
 */
package com.sylara.app.ui.controls;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.rocky.controls.RockyButtonWithImage;
import com.sylara.app.rocky.controls.RockyExperienceControl;

public class SearchBar$$ViewInjector<T extends com.sylara.app.ui.controls.SearchBar> implements ButterKnife.Injector<T>
{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    view = finder.findRequiredView(source, R.id.clear_button, "field 'clearButton' and method 'onClearTap'");
    target.clearButton = (ImageButton) finder.castView(view, R.id.clear_button, "field 'clearButton'");
    // DebouncingOnClickListener drops clicks that come before it re-enables on a later main-thread
    // pass, so a quick double tap runs the handler once.
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
          @Override public void doClick(android.view.View p0)
          {

            target.onClearTap();
          }
        });
    view = finder.findRequiredView(source, R.id.location_button, "field 'locationButton' and method 'onLocationButtonClick'");
    target.locationButton = (RockyButtonWithImage) finder.castView(view, R.id.location_button, "field 'locationButton'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
          @Override public void doClick(android.view.View p0)
          {

            target.onLocationButtonClick();
          }
        });
    view = finder.findRequiredView(source, R.id.experience_control, "field 'experienceControl'");
    target.experienceControl = (RockyExperienceControl) finder.castView(view, R.id.experience_control, "field 'experienceControl'");
    view = finder.findRequiredView(source, R.id.text, "field 'searchInputField' and method 'onFocusChange'");
    target.searchInputField = (EditText) finder.castView(view, R.id.text, "field 'searchInputField'");
    view.setOnFocusChangeListener(
        new android.view.View.OnFocusChangeListener()
        {
          // Only the new focus state is forwarded; the view argument is dropped.
          @Override public void onFocusChange(final android.view.View p0, final boolean p1)
          {

            target.onFocusChange(p1);
          }
        });
    // The experience button is looked up only to attach its click; it has no field, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.experience_button, "method 'onExperienceButtonClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener()
        {
          @Override public void doClick(android.view.View p0)
          {

            target.onExperienceButtonClick();
          }
        });
  }

  @Override public void reset(T target)
  {
    target.clearButton = null;
    target.locationButton = null;
    target.experienceControl = null;
    target.searchInputField = null;
  }
}
