/*
 * One previous job entry, holding a position and a company read from JSON, with equality on both
 * fields.
 */
package com.sylara.app.data.profile.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.sylara.app.utils.Strings;

public class Experience {
    @JsonProperty
    public String position;

    @JsonProperty
    public String company;

    public Experience() {
    }

    public Experience(String position, String company) {
        this.position = position;
        this.company = company;
    }
    /**
     * Empty only when neither field has a value by Strings.hasValue. An entry with just one field
     * set is not empty.
     */
    public boolean isEmpty() {
        return !Strings.hasValue(position) && !Strings.hasValue(company);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        Experience that = (Experience) o;

        // Null-safe comparison: two null positions count as equal, and so do two null companies.
        if (position != null ? !position.equals(that.position) : that.position != null) { return false; }
        return company != null ? company.equals(that.company) : that.company == null;

    }

    @Override
    public int hashCode() {
        // Combines both field hashes with the usual 31 multiplier, so objects equal by equals get
        // equal hashes.
        int result = position != null ? position.hashCode() : 0;
        result = 31 * result + (company != null ? company.hashCode() : 0);
        return result;
    }
}
