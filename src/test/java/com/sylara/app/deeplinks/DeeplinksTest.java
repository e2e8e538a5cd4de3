package com.sylara.app.deeplinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import com.sylara.core.Transition;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeeplinksTest {

    @Test
    public void aPlainLinkNamesTheScreenAndItsParametersAndAParameterWithoutValueIsLeftOut() {
        PlainDeeplink link = new PlainDeeplink(Uri.parse("sylara://job-details?id=42&preview&source=mail"));

        assertEquals("job-details", link.getScreenId());
        assertEquals("42", link.getState().getString("id"));
        assertEquals("mail", link.getState().getString("source"));
        assertFalse(link.getState().containsKey("preview"));
        assertTrue(link.isValid());

        assertFalse(new PlainDeeplink(Uri.parse("https://example.com/job-details?id=42")).isValid());
    }

    @Test
    public void aPushScreenPayloadBecomesItsNavigation() {
        Bundle extras = new Bundle();
        extras.putString("screen", "{\"screenId\":\"chat\",\"transition\":\"push\",\"state\":{\"chatId\":\"c9\"}}");

        PushLink link = new PushLink(extras);

        assertEquals("chat", link.getScreenId());
        assertEquals(Transition.PUSH, link.getTransition());
        assertEquals("c9", link.getState().getString("chatId"));
        assertFalse(new PushLink(new Bundle()).isValid());
    }

    @Test
    public void legacyBranchDataAndALinkedInCode() throws Exception {
        LegacyBranchDeeplink branch = new LegacyBranchDeeplink(
                new JSONObject().put("data", "{\"object\":\"job\",\"key\":\"7\"}"));

        assertEquals("job", branch.getScreenId());
        assertEquals("7", branch.getState().getString("key"));

        LinkedInDeeplink linkedIn = new LinkedInDeeplink(Uri.parse("sylara://linkedin?code=abc123"));
        assertTrue(linkedIn.isValid());
        assertEquals("abc123", linkedIn.getCode());
        assertFalse(new LinkedInDeeplink(Uri.parse("sylara://linkedin")).isValid());
        assertNull(new LegacyBranchDeeplink(null).getScreenId());
    }
}
