/*
 * Shared job fields with in-place copying and value equality based on id, active flag and
 * description.
 */
package com.sylara.app.data.job.model;

import com.sylara.app.utils.date.DateTime;

public class JobBase {
    public long id;
    public boolean isActive;
    public String description;
    public DateTime createDate;

    /**
     * createDate is not copied, so it keeps its old value.
     */
    public void updateWith(JobBase other) {
        id = other.id;
        isActive = other.isActive;
        description = other.description;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof means a subclass object never equals a plain JobBase,
        // even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        JobBase jobBase = (JobBase) o;

        if (id != jobBase.id) return false;
        if (isActive != jobBase.isActive) return false;
        // createDate plays no part in equality, matching hashCode.
        return description != null ? description.equals(jobBase.description) : jobBase.description == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its high and low halves.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (isActive ? 1 : 0);
        return result;
    }
}
