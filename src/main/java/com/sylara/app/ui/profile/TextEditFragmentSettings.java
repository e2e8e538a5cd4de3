/*
 * Carries the inputs for a text-editing screen: a key, the current value, hint, screen title,
 * done-button label and an int limit. Fields are package-private so same-package code can fill
 * them after the empty constructor.
 */
package com.sylara.app.ui.profile;

import com.sylara.app.utils.Strings;

public class TextEditFragmentSettings {
	String key;
	String value;
	String hint;
	String screenTitle;
	String doneButton;
	int limit;

	public TextEditFragmentSettings() {
	}

	public TextEditFragmentSettings(String key, String value, String hint, String screenTitle, String doneButton, int limit) {
		this.key = key;
		this.value = value;
		this.hint = hint;
		this.screenTitle = screenTitle;
		this.doneButton = doneButton;
		this.limit = limit;
	}

	public String getKey() {
		return key;
	}

	/**
	 * Unlike the other getters, the value is passed through Strings.fromCharSequence instead of
	 * returned as stored.
	 */
	public String getValue() {
		return Strings.fromCharSequence(value);
	}

	public String getHint() {
		return hint;
	}

	public String getScreenTitle() {
		return screenTitle;
	}

	public String getDoneButton() {
		return doneButton;
	}

	public int getLimit() {
		return limit;
	}
}
