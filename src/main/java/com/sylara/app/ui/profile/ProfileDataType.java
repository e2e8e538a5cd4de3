/*
 * Lists profile sections, each holding Android resource ids for its icon, title, input hint,
 * empty-state title and empty-state description, where -1 marks an id the section does not have.
 * None uses the no-argument constructor, so all five of its ids are -1.
 */
package com.sylara.app.ui.profile;

import com.sylara.app.R;

public enum ProfileDataType {
	None,
	WorkExperience(R.drawable.ic_case, R.string.work_experience, R.string.hint_experience, R.string.add_experience, R.string.add_experience_description),
	Location(R.drawable.ic_profile_location, R.string.location, R.string.location, R.string.location, R.string.location),
	Languages(R.drawable.ic_language, R.string.languages, R.string.hint_languages, R.string.add_languages, R.string.hint_languages),
	Education(R.drawable.ic_education, R.string.education, R.string.hint_education, R.string.add_education, R.string.hint_education),
	About(R.drawable.ic_about, R.string.about_me, R.string.hint_describe_yourself, R.string.describe_yourself, R.string.describe_yourself_description),
	/**
	 * FirstName and LastName carry only a hint and a placeholder icon; their title and empty-state
	 * ids are -1.
	 */
	FirstName(R.drawable.empty, -1, R.string.first_name, -1, -1),
	LastName(R.drawable.empty, -1, R.string.last_name, -1, -1)
	;

	private final int iconId;
	private final int titleId;
	private final int emptyTitleId;
	private final int emptyDescriptionId;
	private final int hintId;

	ProfileDataType() {
		this(-1, -1, -1, -1, -1);
	}

	/**
	 * Arguments come as icon, title, hint, empty title, empty description; hint is third here
	 * though its field is listed last, so new constants must follow this parameter order.
	 */
	ProfileDataType(int iconId, int titleId, int hintId, int emptyTitleId, int emptyDescriptionId) {
		this.iconId = iconId;
		this.titleId = titleId;
		this.emptyTitleId = emptyTitleId;
		this.emptyDescriptionId = emptyDescriptionId;
		this.hintId = hintId;
	}

	public int getIconId() {
		return iconId;
	}

	public int getTitleId() {
		return titleId;
	}

	public int getEmptyTitleId() {
		return emptyTitleId;
	}

	public int getEmptyDescriptionId() {
		return emptyDescriptionId;
	}

	public int getHintId() {
		return hintId;
	}
}
