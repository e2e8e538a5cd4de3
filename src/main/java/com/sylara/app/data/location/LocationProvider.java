package com.sylara.app.data.location;

import androidx.annotation.NonNull;

import com.sylara.app.data.JTProvider;
import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.location.model.Location;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.providers.JTResponseException;
import com.sylara.app.data.providers.SyncResponseUtil;

import java.io.IOException;

import retrofit2.Call;

public final class LocationProvider {

    /**
     * Sends the lookup without waiting and returns the Call so the caller can cancel it. A null
     * location sends lat and lng as null, and Retrofit then leaves both query parameters out.
     */
    public static Call<JTResponse<JTMeta, Position>> getAddress(final Location location, final RockyRetrofitCallback<JTMeta, Position> callback) {
        LocationService service = JTProvider.Instance.restAdapter.create(LocationService.class);

        Call<JTResponse<JTMeta, Position>> call;
        if (location != null) {
            call = service.getAddress(location.lat, location.lng);
        } else {
            call = service.getAddress(null, null);
        }
        call.enqueue(callback.retrofitCallback);
        return call;
    }

    /**
     * Blocking variant, so it must not run on the main thread. The location must be non-null
     * because its fields are read directly.
     */
    public static Position getAddressSync(@NonNull Location location) throws IOException, JTResponseException {
        LocationService service = JTProvider.Instance.restAdapter.create(LocationService.class);
        return SyncResponseUtil.execute(service.getAddress(location.lat, location.lng));
    }
}
