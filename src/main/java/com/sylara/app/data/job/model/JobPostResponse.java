/*
 * Response body holding just the id of a posted job.
 */
package com.sylara.app.data.job.model;

public class JobPostResponse
{
    public int jobId;

}
