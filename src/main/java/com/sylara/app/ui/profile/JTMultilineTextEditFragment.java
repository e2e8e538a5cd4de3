/*
 * Full-screen editor for one multiline text value, configured by a TextEditFragmentSettings
 * carried in its arguments. When the settings give a positive limit, the view shows a live length
 * counter and installs a length filter plus a filter that reacts to newlines once the text has
 * more than seven lines. The save action calls closeFragment(true), which hands the settings key
 * and the new text to the parent state only when the text changed. The keyboard is shown on every
 * resume and hidden on close.
 */
package com.sylara.app.ui.profile;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.Parcels;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

@WithToolbar(menu = R.menu.save_menu, withBack = true)
public class JTMultilineTextEditFragment extends BaseFragment {

    @InjectView(R.id.edit_text)
    EditText editText;

    @InjectView(R.id.counter)
    TextView counterText;

    /**
     * Unwrapped in onCreate; the toolbar, view setup, counter and close logic all read it
     * afterwards.
     */
    private TextEditFragmentSettings settings;
    private static final String Settings = "Settings";
    /**
     * Keys under which the edited field's key and its new text are put into the parent state.
     */
    public static final String Key = "Key";
    public static final String Value = "Value";

    public static Bundle getBundle(TextEditFragmentSettings settings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(Settings, Parcels.wrap(settings));
        return bundle;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.multiline_text_field_edit;
    }

    @Override
    public void onPrepareToolbar(Toolbar toolbar) {
        super.onPrepareToolbar(toolbar);
        toolbar.setTitle(Strings.applyMediumFont(settings.getScreenTitle()));
    }

    @ToolbarAction(R.id.action_save)
    public void actionSave() {
        closeFragment(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Parcels.unwrap(getArguments().getParcelable(Settings));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText.setHint(settings.getHint());
        editText.setText(settings.getValue());
        counterText.setVisibility(settings.getLimit() > 0 ? View.VISIBLE : View.GONE);

        // Attached after setText, so filling in the initial value does not reach the watcher; the
        // counter is set explicitly further down instead.
        editText.addTextChangedListener(textWatcher);

        if (settings.getLimit() > 0) {
            InputFilter[] FilterArray = new InputFilter[2];
            FilterArray[0] = new InputFilter.LengthFilter(settings.getLimit());

            FilterArray[1] = (source, start, end, dest, dstart, dend) -> {
                if (source.toString().equalsIgnoreCase("\n")) {
                    String initialText = Strings.fromCharSequence(editText.getText());
                    // Counts lines by splitting on newlines; trailing empty parts are dropped, so
                    // "a\nb\n" counts as 2.
                    int strLength = initialText.split("\\n").length;

                    if (strLength > 7) {
                        String savedString = Strings.fromCharSequence(editText.getText());
                        editText.setText("");
                        editText.append(savedString);
                        return null;
                    }
                }
                // Anything other than a lone newline passes through unchanged, after the length
                // filter has had its turn.
                return source;
            };

            editText.setFilters(FilterArray);
            updateCounter(settings.getValue());
        }
    }

    /**
     * Runs after every edit, including when the limit is 0 and the counter is hidden.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        public void afterTextChanged(Editable s) {
            updateCounter(s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
    };

    @Override
    protected void closeFragment(boolean onBackHandler) {
        editText.clearFocus();
        RockyKeyboardManager.getInstance().hideKeyboard(getContext(), editText);
        // Unchanged text puts nothing into the parent state, so the parent sees no Key or Value
        // for a no-op edit.
        if (onBackHandler && !settings.getValue().equals(editText.getText().toString())) {
            getStateHandler().getParentState().putString(Key, settings.getKey());
            getStateHandler().getParentState().putString(Value, Strings.fromCharSequence(editText.getText()));
        }

        super.closeFragment(onBackHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        editText.requestFocus();
        RockyKeyboardManager.getInstance().showKeyboard(editText);
    }

    private void updateCounter(String text) {
        // Shows length over limit; for example, 12 characters with a limit of 200 gives 12/200.
        counterText.setText(String.format("%s/%s", text.length(), settings.getLimit()));
    }
}
