/*
 * Composes a search row of a text field, a clear button, a location button and an experience
 * selector, and reports user actions to one SearchBarInterface listener. Text edits pass through
 * this view as a TextWatcher, which refreshes the clear button and forwards each callback to an
 * optional outside watcher. In owner mode it also follows the soft keyboard, switching the
 * experience control into selector mode while the keyboard is up and back, with a final experience
 * report, when it goes down.
 */
package com.sylara.app.ui.controls;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.rocky.Device;
import com.sylara.app.rocky.controls.RockyButtonWithImage;
import com.sylara.app.rocky.controls.RockyExperienceControl;
import com.sylara.app.ui.common.SearchExperience;
import com.sylara.app.utils.Action2;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

public class SearchBar extends LinearLayout implements TextWatcher {

	@InjectView(R.id.clear_button) public ImageButton clearButton;

	@InjectView(R.id.location_button) public RockyButtonWithImage locationButton;
	@InjectView(R.id.experience_control) RockyExperienceControl experienceControl;
	@InjectView(R.id.text) EditText searchInputField;

	/**
	 * Optional; every callback checks it for null, so events that arrive before setListener are
	 * dropped.
	 */
	private SearchBarInterface listener;
	/**
	 * Optional outside watcher that receives every text callback this view gets.
	 */
	private TextWatcher textChangeListener;
	private int contentViewHeight;
	private int rootViewHeight;

	public SearchBar(Context context) {
		super(context);
	}

	public SearchBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SearchBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public boolean isExpanded() {
		return experienceControl.isSelectorMode();
	}

	public String getSearchKeyword() {
		return Strings.fromCharSequence(searchInputField.getText());
	}

	public void setTextChangeListener(TextWatcher textChangeListener) {
		this.textChangeListener = textChangeListener;
	}

	public SearchExperience getSelectedExperience() {
		return experienceControl.getSelectedExperience();
	}

	public void setSearchKeyword(final String text) {
		searchInputField.setText(text);
	}

	/**
	 * Fields are injected before any use below, and the setup is skipped in the layout editor. The
	 * keyboard watcher is registered in a posted task, so it runs after inflation has returned
	 * rather than during it.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		ButterKnife.inject(this);
		if(!isInEditMode()) {
			rootViewHeight = Device.getScreenHeight();
			locationButton.bindTo(R.drawable.ic_search_location, null);
			locationButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
			searchInputField.addTextChangedListener(this);
			searchInputField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
					// Only the search action reaches the listener, but the keyboard is hidden and
					// true is returned for every editor action, so the field never runs its
					// default action handling.
					if(actionId == EditorInfo.IME_ACTION_SEARCH && listener != null) {
						listener.onSearchButtonClick(Strings.fromCharSequence(searchInputField.getText()),
													 experienceControl.getSelectedExperience());
					}
					RockyKeyboardManager.getInstance().hideKeyboard(getContext(), searchInputField);
					return true;
				}
			});
			if(App.getAppState().isOwnerMode()) {
				post(new Runnable() {
					@Override
					public void run() {
						RockyKeyboardManager.getInstance().registerOnGlobalLayout(SearchBar.this,
																				  new Action2<Integer, Boolean>() {
																					  @Override
																					  public void call(
																							  final Integer viewHeight,
																							  final Boolean visible) {
																						  onKeyboardStateChanged(
																								  viewHeight, visible);
																					  }
																				  });
					}
				});
			}
		}
	}

	public void bindToExperience(SearchExperience experience) {
		experienceControl.setSelectedExperience(experience);
	}

	public void showExperienceFilter(boolean show) {
		experienceControl.setVisibility(show ? VISIBLE : GONE);
	}

	public View focusSearchField() {
		searchInputField.requestFocus();
		return searchInputField;
	}

	/**
	 * The focus flag is ignored: the clear button is shown exactly when the field holds text.
	 */
	@OnFocusChange(R.id.text)
	void onFocusChange(boolean focused) {
		clearButton.setVisibility(!Strings.hasValue(searchInputField.getText()) ? GONE : VISIBLE);
	}

	@OnClick(R.id.clear_button)
	void onClearTap() {
		// setText fires afterTextChanged synchronously, which hides the clear button with GONE;
		// the next line then leaves it INVISIBLE, keeping its space.
		searchInputField.setText("");
		clearButton.setVisibility(View.INVISIBLE);
		if(listener != null) {
			listener.onSearchClearButtonClick();
		}
	}

	@OnClick(R.id.location_button)
	void onLocationButtonClick() {
		if(listener != null) {
			listener.onSearchLocationButtonClick();
		}
	}

	@OnClick(R.id.experience_button)
	void onExperienceButtonClick() {
		if(listener != null) {
			listener.onSearchExperienceButtonClick();
		}
	}

	public void setLocationVisible(boolean visible) {
		locationButton.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * The button shows the position's city as its label next to the location icon.
	 */
	public void bindToLocation(Position position) {
		locationButton.bindTo(R.drawable.ic_search_location, position.getCity());
	}

	public void setHint(int hintTextId) {
		searchInputField.setHint(hintTextId);
	}

	public void setListener(SearchBarInterface listener) {
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if(textChangeListener != null) {
			textChangeListener.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(textChangeListener != null) {
			textChangeListener.onTextChanged(s, start, before, count);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Refreshes the clear button on every edit, before the outside watcher sees the change.
		onFocusChange(true);
		if(textChangeListener != null) {
			textChangeListener.afterTextChanged(s);
		}
	}

	/**
	 * Called with the measured content height whenever the keyboard shows or hides. The selector
	 * section gets the space below the field minus one toolbar height: a content height of 1200
	 * px, a field bottom of 150 px and a 56 px toolbar give 994 px. The chosen experience is
	 * reported only when the keyboard hides, after the mode change.
	 */
	private void onKeyboardStateChanged(int contentViewHeight, boolean keyboardVisible) {
		experienceControl.switchMode(keyboardVisible);
		showExperienceFilter(keyboardVisible);
		locationButton.setVisibility(keyboardVisible ? GONE : VISIBLE);

		experienceControl.setSectionHeight((int) (contentViewHeight - searchInputField.getBottom() -
												  getResources().getDimension(R.dimen.toolbar_min_height)));
		clearButton.setImageResource(
								keyboardVisible ? R.drawable.ic_search_clear : R.drawable.ic_search_clear_dark);
		if(listener != null) {
			listener.onSearchBarModeChanged(keyboardVisible);
			if(!keyboardVisible) {
				listener.onSearchExperienceChanged(experienceControl.getSelectedExperience());
			}
		}
	}

	/**
	 * Callbacks for the search row's user actions; selector is true while the keyboard is up and
	 * the experience selector is shown.
	 */
	public interface SearchBarInterface {

		void onSearchBarModeChanged(boolean selector);

		void onSearchExperienceButtonClick();

		void onSearchExperienceChanged(SearchExperience experience);

		void onSearchLocationButtonClick();

		void onSearchButtonClick(String searchFor, SearchExperience experience);

		void onSearchClearButtonClick();
	}
}
