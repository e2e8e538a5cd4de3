/*
 * Pairs a package-private job id with a receipt DateTime.
 */
package com.sylara.app.data.model;

import com.sylara.app.utils.date.DateTime;

public class PromoteJob {
    long jobId;
    public DateTime receipt;
}
