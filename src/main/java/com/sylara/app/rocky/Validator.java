/*
 * Runs deprecated field checks, each returning a fresh ValidationResult. Only validate also folds
 * its outcome into the instance flag read by hasErrors, which stays set after any failure until
 * reset.
 */
package com.sylara.app.rocky;

import android.util.Patterns;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.utils.Strings;

import java.util.List;
import java.util.regex.Pattern;

@Deprecated
public final class Validator {

    private boolean isValid = true;

    public Validator() {
    }

    @Deprecated
    public void reset() {
        isValid = true;
    }

    @Deprecated
    public boolean hasErrors() {
        return !isValid;
    }

    @Deprecated
    public ValidationResult validate(String value, String error) {
        ValidationResult result = new ValidationResult();
        result.isValid = value != null && !value.isEmpty();
        // The error text is added even when the value passes, so callers must read isValid rather
        // than whether a message exists.
        result.addMessage(error);
        isValid = isValid && result.isValid;
        return result;
    }

    @Deprecated
    public ValidationResult validateEmail(String value) {
        ValidationResult result = new ValidationResult();
        result.isValid = value != null && !value.isEmpty();
        if (!result.isValid)
            result.addMessage(Strings.getText(R.string.empty_field_email));
        else {
            result.isValid = Patterns.EMAIL_ADDRESS.matcher(value).matches();
            if (!result.isValid)
                result.addMessage(Strings.getText(R.string.email_is_not_valid));
        }

        return result;
    }

    @Deprecated
    public ValidationResult validatePassword(String value) {
        ValidationResult result = new ValidationResult();
        result.isValid = value != null && !value.isEmpty();
        if (!result.isValid)
            result.addMessage(Strings.getText(R.string.empty_field_password));
        else{
            // Length 5 or less fails: "abcde" is too short, while "abcdef" passes.
            result.isValid = value != null && !(value.length() <= 5);
            if (!result.isValid)
                result.addMessage(Strings.getText(R.string.short_too_password));
        }
        return result;
    }

    @Deprecated
    public ValidationResult containsPhoneNumber(String value) {
        ValidationResult result = new ValidationResult();
        final List<String> phoneVerificationMasks = App.getAppState().getSystemSettings().phoneVerificationMasks;
        // The value is valid if any configured regex finds a match anywhere in it; an empty mask
        // list leaves isValid false, and no message is ever added.
        for (String pattern : phoneVerificationMasks) {
            // Each pattern is compiled anew on every call.
            result.isValid = Pattern.compile(pattern).matcher(value).find();
            if (result.isValid)
                break;
        }
        return result;
    }
}
