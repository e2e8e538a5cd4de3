/*
 * Models a company as an owner, an info record and a job list, converts it to and from JSON
 * through JsonUtil, and answers whether it has any jobs or any active jobs.
 */
package com.sylara.app.data.company.model;

import com.sylara.app.data.common.JsonUtil;
import com.sylara.app.data.job.model.Job;
import com.sylara.app.data.job.model.Owner;
import com.sylara.app.data.location.model.Position;

import java.util.Iterator;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class Company {

	@SuppressWarnings("ConstantConditions")
	public Company copy() {
		// Builds the copy by serialising this object to JSON and parsing it back as its runtime
		// class.
		return JsonUtil.fromJson(JsonUtil.toJson(this), getClass());
	}

	@SuppressWarnings("unused")
	public static Company from(String company) {
		return JsonUtil.fromJson(company, Company.class);
	}

	@Override
	public String toString() {
		return JsonUtil.toJson(this);
	}

	public void setPosition(Position position) {
		// info must be set first, or this throws a NullPointerException.
		info.setPosition(position);
	}

	public boolean hasJobs() {
		return jobs != null && jobs.size() > 0;
	}

	public boolean hasActiveJobs() {
		// Returns false for a null or empty job list; otherwise stops at the first job whose
		// isActive flag is set.
		boolean hasActive = false;
		if (hasJobs()) {
			for (Job job : jobs) {
				if (job.isActive) {
					hasActive = true;
					break;
				}
			}
		}
		return hasActive;
	}

	public Owner owner;

	public CompanyInfo info;
	public List<Job> jobs;
}
