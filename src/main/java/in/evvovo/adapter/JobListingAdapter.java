/*
 * Lists jobs by title in single-line rows. A tap passes the job's numeric id to the Jobs screen's
 * OnItemClick.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.Jobs;
import in.evvovo.R;
import in.evvovo.storage.JobsData;

import java.util.ArrayList;

public class JobListingAdapter extends ListingAdapter<JobsData> {

    private final Jobs jobs;

    public JobListingAdapter(Jobs jobs, ArrayList<JobsData> dataList) {
        super(jobs, R.layout.list_row, dataList);
        this.jobs = jobs;
    }

    @Override
    void bind(View row, JobsData data) {
        setText(row, R.id.title, data.getTitle());
    }

    @Override
    void onItemClick(JobsData data) {
        jobs.OnItemClick(data.getJobId());
    }
}
