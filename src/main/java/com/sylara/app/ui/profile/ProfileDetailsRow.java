/*
 * A row showing a title over a description that hides itself entirely when the description has no
 * value. Its child views are bound once inflation finishes, so bindTo needs a row inflated from
 * XML, or the TextView fields are still null.
 */
package com.sylara.app.ui.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

public class ProfileDetailsRow extends LinearLayout {
	@InjectView(R.id.title)
	TextView titleTextView;
	@InjectView(R.id.description)
	TextView descriptionTextView;

	public ProfileDetailsRow(Context context) {
		super(context);
	}

	public ProfileDetailsRow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileDetailsRow(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ProfileDetailsRow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Injection has to wait until here because the child views exist only after inflation.
		ButterKnife.inject(this);
	}

	public void bindTo(String title, String description) {
		// Visibility depends only on the description, so a row with an empty title but a
		// description is still shown.
		setVisibility(Strings.hasValue(description) ? VISIBLE : GONE);
		titleTextView.setText(Strings.fromCharSequence(title));
		descriptionTextView.setText(Strings.fromCharSequence(description));
	}

	public void bindTo(int titleId, String description) {
		// Resolves the title resource through Strings.getText, then binds as for a plain string.
		bindTo(Strings.getText(titleId), description);
	}
}
