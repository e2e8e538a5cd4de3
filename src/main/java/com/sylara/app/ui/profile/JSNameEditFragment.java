/*
 * Lets the user edit a profile's first and last name on a toolbar screen and hands the edited
 * profile back to the parent state. The profile comes in through the arguments built by getBundle
 * and is copied into the inputs once the view exists. A shared text watcher then re-evaluates the
 * save item after every edit. Closing always clears focus and hides the keyboard. A save puts the
 * updated profile into the parent state under the same key only when a name changed.
 */
package com.sylara.app.ui.profile;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

@WithToolbar(menu = R.menu.save_menu, title = R.string.edit_name, withBack = true)
public class JSNameEditFragment extends BaseFragment
{
	/**
	 * The same key is used both for the incoming argument and for the result written back to the
	 * parent state.
	 */
	public static final String ProfileKey = "NameEditProfileKey";

	@InjectView(R.id.first_name) TextInputEditText firstNameInput;
	@InjectView(R.id.last_name) TextInputEditText lastNameInput;

	private Profile profile;

	@Override
	protected int getContentLayoutId()
	{
		return R.layout.profile_data_name_edit;
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu)
	{
		super.onPrepareOptionsMenu(menu);

		MenuItem item = menu.findItem(R.id.action_save);
		// Save stays disabled until both inputs pass Strings.hasValue, so clearing either field
		// blocks saving.
		item.setEnabled(Strings.hasValue(firstNameInput.getText()) && Strings.hasValue(lastNameInput.getText()));
	}

	@ToolbarAction(R.id.action_save)
	public void actionSave()
	{
		closeFragment(true);
	}

	public static Bundle getBundle(Profile profile)
	{
		Bundle bundle = new Bundle();
		bundle.putParcelable(ProfileKey, Parcels.wrap(profile));
		return bundle;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// Expects arguments built with getBundle; the unwrapped profile is the object that
		// closeFragment later changes and wraps again.
		profile = Parcels.unwrap(arguments.getParcelable(ProfileKey));
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		firstNameInput.setText(profile.firstName);
		lastNameInput.setText(profile.lastName);

		firstNameInput.addTextChangedListener(textWatcher);
		lastNameInput.addTextChangedListener(textWatcher);

		// Sets the save item's starting state for the prefilled text, because the watcher only
		// reacts to later edits.
		invalidateOptionsMenu();
	}

	@Override
	protected void closeFragment(boolean saveChanges)
	{
		// Uses the first name input if it holds focus, otherwise the last name input, so the
		// keyboard is hidden from that view.
		TextInputEditText focusParent = firstNameInput.hasFocus() ? firstNameInput : lastNameInput;
		focusParent.clearFocus();
		RockyKeyboardManager.getInstance().hideKeyboard(getContext(), focusParent);
		String firstName = Strings.fromCharSequence(firstNameInput.getText());
		String lastName = Strings.fromCharSequence(lastNameInput.getText());

		if(saveChanges)
		{
			// Any change, including one only in letter case, is written back.
			boolean sameFirstName = firstName.equals(profile.firstName);
			boolean sameLastName = lastName.equals(profile.lastName);

			// If both names match the stored ones, nothing is put into the parent state.
			if (!sameFirstName || !sameLastName)
			{
				profile.firstName = firstName;
				profile.lastName = lastName;

				getStateHandler().getParentState().putParcelable(ProfileKey, Parcels.wrap(profile));
			}
		}

		super.closeFragment(saveChanges);
	}

	private final TextWatcher textWatcher = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
		{
			// Nothing here
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
		{
			// Nothing here
		}

		@Override
		public void afterTextChanged(Editable editable)
		{
			invalidateOptionsMenu();
		}
	};

	@Override
	public void onResume()
	{
		super.onResume();
		// The last name input gets focus back only if it already had it; otherwise focus and the
		// keyboard go to the first name input.
		TextInputEditText focusParent = lastNameInput.hasFocus() ? lastNameInput : firstNameInput;
		focusParent.requestFocus();
		RockyKeyboardManager.getInstance().showKeyboard(focusParent);
	}
}
