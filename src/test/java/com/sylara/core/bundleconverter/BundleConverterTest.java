/*
 * Sends Bundles through the Kotlin converters to JSON and back, and checks the Java type each
 * value returns as. A whole number in Int range comes back as a Long and a fraction as a Double.
 * Nested bundles convert the same way, and parsed JSON arrays become int or double arrays by their
 * content. The tests run under a plain Application, so the app's own startup takes no part.
 */
package com.sylara.core.bundleconverter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BundleConverterTest {

    @Test
    public void bundleRoundTripKeepsIntegersIntegralAndOtherTypes() {
        Bundle nested = new Bundle();
        nested.putInt("n", 7);
        Bundle bundle = new Bundle();
        bundle.putInt("count", 3);
        bundle.putLong("big", 5_000_000_000L);
        bundle.putDouble("ratio", 2.5);
        bundle.putString("name", "Ana");
        bundle.putBoolean("flag", true);
        bundle.putBundle("nested", nested);

        Bundle back = BundleConvertorKt.toBundle(BundleConvertorKt.toJsonObject(bundle));

        // assertEquals on objects also compares boxed types, so an Integer 3 coming back would
        // fail against 3L.
        assertEquals(3L, back.get("count"));
        assertEquals(2.5, back.get("ratio"));
        assertEquals("Ana", back.get("name"));
        assertEquals(true, back.get("flag"));
        assertEquals(7L, back.getBundle("nested").get("n"));
        // Outside the Int range a whole number comes back as a Double, not truncated.
        assertEquals(5_000_000_000.0, back.get("big"));
    }

    @Test
    public void jsonTextNumbersKeepTheirKind() {
        JsonObject json = PlainFormsKt.toJsonObject("{\"count\":3,\"price\":2.5,\"ids\":[1,2],\"scores\":[1,2.5],\"child\":{\"n\":7},\"empty\":null}");

        Bundle bundle = PlainFormsKt.toBundle(json);

        assertEquals(3L, bundle.get("count"));
        assertEquals(2.5, bundle.get("price"));
        // All-whole [1,2] becomes an int[]; [1,2.5] holds a fraction, so it becomes a double[] and
        // 1 turns into 1.0.
        assertArrayEquals(new int[]{1, 2}, bundle.getIntArray("ids"));
        assertArrayEquals(new double[]{1.0, 2.5}, bundle.getDoubleArray("scores"), 0.0);
        assertEquals(7L, bundle.getBundle("child").get("n"));
        // A JSON null drops its key rather than storing null.
        assertTrue(!bundle.containsKey("empty"));
    }
}
