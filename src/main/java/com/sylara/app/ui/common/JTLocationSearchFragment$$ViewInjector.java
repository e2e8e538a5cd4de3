/*
 * Binds the location search fragment's views after the base class binding: inject looks up the
 * places list and search field by id, casts them into the target's fields, and routes taps on the
 * clear button to clearSearchField through a debouncing listener. reset runs the base reset and
 * then drops both view references.
 */
package com.sylara.app.ui.common;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;

public class JTLocationSearchFragment$$ViewInjector<T extends com.sylara.app.ui.common.JTLocationSearchFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'placesList'");
    target.placesList = (RecyclerView) finder.castView(view, R.id.list, "field 'placesList'");
    view = (View) finder.findRequiredView(source, R.id.search_field, "field 'searchField'");
    target.searchField = (EditText) finder.castView(view, R.id.search_field, "field 'searchField'");
    // Only a listener is attached to the clear button, so no field stores it and reset has nothing
    // to clear for it.
    view = (View) finder.findRequiredView(source, R.id.clear_btn, "method 'clearSearchField'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View view
        ) {
          target.clearSearchField();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Nulling these lets the fragment outlive its views without holding on to them.
    target.placesList = null;
    target.searchField = null;
  }
}
