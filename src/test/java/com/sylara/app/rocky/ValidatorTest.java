/*
 * Robolectric tests of Validator. The shared instance from App.getValidator checks e-mail,
 * password and phone text, each check giving a result with isValid and getFirstMessage. A fresh
 * Validator shows how repeated validate calls accumulate into hasErrors until reset.
 */
package com.sylara.app.rocky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sylara.app.App;
import com.sylara.app.data.system.model.SystemSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void emailMustBeGivenAndWellFormed() {
        Validator validator = App.getValidator();
        // An empty address and a malformed one give different messages.
        assertEquals("Enter your e-mail address", validator.validateEmail("").getFirstMessage());
        assertEquals("The e-mail address is not valid", validator.validateEmail("ana@").getFirstMessage());
        assertTrue(validator.validateEmail("ana@example.com").isValid);
    }

    @Test
    public void passwordNeedsSixCharacters() {
        Validator validator = App.getValidator();
        // null counts as a missing password; five characters fail and six pass, so six is the
        // minimum.
        assertEquals("Enter your password", validator.validatePassword(null).getFirstMessage());
        assertEquals("The password is too short", validator.validatePassword("12345").getFirstMessage());
        assertTrue(validator.validatePassword("123456").isValid);
    }

    @Test
    public void validateFoldsEveryResultIntoHasErrorsUntilReset() {
        // A new Validator rather than the shared one, so no earlier check counts.
        Validator validator = new Validator();
        validator.validate("Ana", "Enter your name");
        assertFalse(validator.hasErrors());
        validator.validate("", "Enter your name");
        // A later valid call does not clear the earlier error.
        validator.validate("Lopez", "Enter your last name");
        assertTrue(validator.hasErrors());
        validator.reset();
        assertFalse(validator.hasErrors());
    }

    @Test
    public void aPhoneNumberIsFoundByAnyOfTheSystemMasks() {
        SystemSettings settings = new SystemSettings();
        // Masks are regular expressions; "+447700900123" is +44 followed by ten digits and matches
        // the second mask inside the longer text.
        settings.phoneVerificationMasks.addAll(Arrays.asList("\\+34\\d{9}", "\\+44\\d{10}"));
        // Stored before fetching the validator, since the masks come from the app's system
        // settings.
        App.getAppState().updateSystemSettings(settings);
        Validator validator = App.getValidator();
        assertTrue(validator.containsPhoneNumber("call me on +447700900123").isValid);
        assertFalse(validator.containsPhoneNumber("call me on 555 1234").isValid);
    }
}
