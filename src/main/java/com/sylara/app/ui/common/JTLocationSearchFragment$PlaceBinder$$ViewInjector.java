/*
 * Binds one place row: inject stores the city text and clock icon views on the binder and makes
 * taps on the city text call moveCameraToPlace through a debouncing listener. reset nulls both
 * fields. Unlike the fragment's binder, there is no base binding to delegate to.
 */
package com.sylara.app.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JTLocationSearchFragment$PlaceBinder$$ViewInjector<T extends com.sylara.app.ui.common.JTLocationSearchFragment.PlaceBinder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.city_txt, "field 'cityTxt' and method 'moveCameraToPlace'");
    target.cityTxt = (TextView) finder.castView(view, R.id.city_txt, "field 'cityTxt'");
    // The listener goes on the same view stored as cityTxt, because one id backs both the field
    // and the click method.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.moveCameraToPlace();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.clock_ic, "field 'clockIc'");
    target.clockIc = (ImageView) finder.castView(view, R.id.clock_ic, "field 'clockIc'");
  }

  @Override public void reset(T target) {

    target.cityTxt = null;
    target.clockIc = null;
  }
}
