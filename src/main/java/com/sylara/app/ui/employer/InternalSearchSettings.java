/*
 * Carries three search filters: a keyword, an experience length and a position, each of which may
 * be null. The no-argument constructor leaves all three null, and getExperience returns the
 * experienceLength field.
 */
package com.sylara.app.ui.employer;

import com.sylara.app.data.location.model.Position;

public final class InternalSearchSettings {
    String keyword;
    Integer experienceLength;
    Position position;

    public InternalSearchSettings() {
    }

    public InternalSearchSettings(String keyword, Integer experienceLength, Position position) {
        this.keyword = keyword;
        this.experienceLength = experienceLength;
        this.position = position;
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
}
