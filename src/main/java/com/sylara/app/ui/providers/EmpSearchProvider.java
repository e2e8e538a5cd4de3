/*
 * Pages jobseeker profiles near a position, filtered by keyword and experience length. Each update
 * method compares the new value with the current one and calls init() only when the value differs,
 * so setting an unchanged filter leaves the loaded pages alone. requestPage reads all three fields
 * for every page.
 */
package com.sylara.app.ui.providers;

import com.sylara.app.data.JTResponse;
import com.sylara.app.data.common.JTPagedMeta;
import com.sylara.app.data.common.RockyRetrofitCallback;
import com.sylara.app.data.jobseekers.JobseekersProvider;
import com.sylara.app.data.location.model.Position;
import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.providers.base.PagingProvider;
import com.sylara.app.utils.Strings;

import java.util.List;

import retrofit2.Call;

public class EmpSearchProvider extends PagingProvider<Profile> {

    /**
     * Starts empty; experienceLength starts as null and is sent to the server as it is.
     */
    String keyword;
    Position position;
    Integer experienceLength;

    public EmpSearchProvider(RockyRetrofitCallerInterface caller, Position position) {
        super(caller);
        this.keyword = "";
        this.experienceLength = null;
        this.position = position;
    }

    public void updateKeyword(String newKeyword) {
        // An equal keyword does not trigger init(), so typing the same text again does not reload.
        if(!Strings.safeEquals(keyword, newKeyword)) {
            this.keyword = newKeyword;
            init();
        }
    }

    public void updateExperience(Integer newExperienceLength) {
        if(!expEquals(experienceLength, newExperienceLength)) {
            this.experienceLength = newExperienceLength;
            init();
        }
    }

    /**
     * Compares two Integers, null included: null and null are equal, null and 5 are not, and 5 and
     * 5 are compared with equals rather than ==, which would compare boxed references.
     */
    private boolean expEquals(Integer curr, Integer newExp) {
        return curr == null ? newExp == null : curr.equals(newExp);
    }

    public void updatePosition(Position newPosition) {
        // The current position must not be null, since equals is called on it.
        if(!position.equals(newPosition)) {
            this.position = newPosition;
            init();
        }
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getExperience() {
        return experienceLength;
    }

    public Position getPosition() {
        return position;
    }

    @Override
    public Call<JTResponse<JTPagedMeta, List<Profile>>> requestPage(int page, int limit, RockyRetrofitCallback<JTPagedMeta, List<Profile>> callback) {
        // Sends the latitude and longitude of the position's location together with the filters;
        // the limit argument is not passed on.
        return JobseekersProvider.getJobseekers(page, position.getLocation().lat, position.getLocation().lng, keyword, experienceLength, callback);
    }
}
