/*
 * Calls the core LocationProvider geocoder against TestBackend and waits for its callback. Success
 * stores the city and failure stores the error, so the single equality check shows the error if
 * the request failed.
 */
package com.sylara.core.remotes;

import static org.junit.Assert.assertEquals;

import com.sylara.app.TestBackend;
import com.sylara.core.lifecycle.RockyRetrofitCallerInterface;
import com.sylara.core.models.Location;
import com.sylara.core.models.Position;
import com.sylara.core.remotes.providers.LocationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CoreProvidersTest {
    @Test
    public void theCoreGeocoderAnswersAtTheTestBuildsBaseUrlWithTheAppsHeaders() throws Exception {
        // Called first so the backend is available before the provider sends its request.
        TestBackend.get();
        // Holds the city or the error, whichever callback ran; AtomicReference, because the
        // callback may run on another thread.
        AtomicReference<Object> outcome = new AtomicReference<>();
        LocationProvider.getAddressByLocation(new Location(41.387, 2.17), new RockyRetrofitCallback<JTMeta, Position>(RockyRetrofitCallerInterface.Foreground) {
            @Override
            public void success(JTMeta meta, Position position) {
                outcome.set(position.city);
            }

            @Override
            public void failure(JTProviderError error) {
                outcome.set(error);
            }
        });
        assertEquals("Barcelona", TestBackend.await(outcome));
    }
}
