/*
 * Holds its own copy of the jobs and renders each one with the job search adapter's JobBinder,
 * which is created once per inflated row and kept in the row's tag for reuse.
 */
package com.sylara.app.ui.jobseeker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sylara.app.R;
import com.sylara.app.data.job.model.Job;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs of a company profile, in the rows of the job list.
 */
public class CompanyJobListAdapter extends BaseAdapter {

    private final List<Job> jobs = new ArrayList<>();

    public void replaceData(List<Job> data) {
        jobs.clear();
        // Copied, so later changes to the caller's list do not show until the next replaceData.
        jobs.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return jobs.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_list_item, parent, false);
            // A recycled view is assumed to carry the JobBinder tag set here.
            view.setTag(new JSJobSearchAdapter.JobBinder(view));
        }
        ((JSJobSearchAdapter.JobBinder) view.getTag()).bindTo(jobs.get(position));
        return view;
    }
}
