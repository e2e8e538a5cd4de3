/*
 * Binds the experience-editing fragment to its inflated layout by looking up each required view by
 * id and storing it in the fragment's package-visible fields. Three experience-level buttons share
 * one click handler, and the add-position button gets its own. inject must run after the layout
 * exists and before the fragment touches these fields. reset clears the same fields again, after
 * the base class has handled its own views.
 */
package com.sylara.app.ui.profile;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment$$ViewInjector;

public class JSProfileExperienceFragment$$ViewInjector<T extends JSProfileExperienceFragment> extends BaseFragment$$ViewInjector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The base injector binds the views shared by every fragment first, then this class adds the
    // fragment-specific ones.
    super.inject(finder, target, source);

    View view;
    // A required lookup fails at once if the id is absent from the layout; the quoted text only
    // labels the field in that error message.
    view = finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.no_experience_btn, "field 'noExpButton' and method 'onExperienceButtonClick'");
    target.noExpButton = finder.castView(view, R.id.no_experience_btn, "field 'noExpButton'");
    // The debouncing listener drops further clicks that arrive while one is still being handled,
    // so a quick double tap selects a level once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam turns the clicked View into a Button, because the handler reads the button's
          // tag to pick the level.
          target.onExperienceButtonClick(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "onExperienceButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.one_year_experience_btn, "field 'oneExpButton' and method 'onExperienceButtonClick'");
    target.oneExpButton = finder.castView(view, R.id.one_year_experience_btn, "field 'oneExpButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onExperienceButtonClick(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "onExperienceButtonClick", 0)
          );
        }
      });
    // All three experience buttons route to the same handler, which tells them apart only by each
    // button's tag.
    view = finder.findRequiredView(source, R.id.three_years_experience_btn, "field 'threeExpButton' and method 'onExperienceButtonClick'");
    target.threeExpButton = finder.castView(view, R.id.three_years_experience_btn, "field 'threeExpButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onExperienceButtonClick(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "onExperienceButtonClick", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.add_position_btn, "field 'addPositionButton' and method 'addPosition'");
    // This field is declared as a plain View, so the found view is assigned without a cast.
    target.addPositionButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.addPosition();
        }
      });
    view = finder.findRequiredView(source, R.id.jobs_section_header, "field 'jobSectionHeader'");
    target.jobSectionHeader = view;
    view = finder.findRequiredView(source, R.id.prev_positions_list, "field 'prevPositionsList'");
    target.prevPositionsList = finder.castView(view, R.id.prev_positions_list, "field 'prevPositionsList'");
  }

  /**
   * Nulls every field set in inject, so the fragment keeps no references to views from a discarded
   * layout.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.scroll = null;
    target.noExpButton = null;
    target.oneExpButton = null;
    target.threeExpButton = null;
    target.addPositionButton = null;
    target.jobSectionHeader = null;
    target.prevPositionsList = null;
  }
}
