/*
 * Lists jobs fetched from the server and opens the details screen for the one chosen.
 * initMainContent binds jobsDataList to a JobListingAdapter and calls loadList. Its callback
 * appends one JobsData per returned row to that same list. Refresh empties the list before
 * reloading, and OnItemClick hands the row id to JobDetails as job_id.
 */
package in.evvovo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.adapter.JobListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.JobsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Jobs extends BaseActivity {
    private String Tag = "JobListing";

    private ListView listView1;

    JobListingAdapter jobListingAdapter;

    /**
     * Shared by reference with the adapter, so every change must be followed by
     * notifyDataSetChanged for the list to update.
     */
    ArrayList<JobsData> jobsDataList = new ArrayList<JobsData>();


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs);
        setTitle("Jobs");
        initMainContent();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        // Hides the first item of the common menu and shows the second, which needs at least two
        // items.
        menu.getItem(1).setVisible(true);
        return true;
    }

    void initMainContent() {
        this.context = this;
        super.init(this.context);

        listView1 = (ListView) findViewById(R.id.listView1);

        jobListingAdapter = new JobListingAdapter(this, jobsDataList);
        listView1.setAdapter(jobListingAdapter);

        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_refresh:
                // Emptied first because loadList only appends; without this step a refresh would
                // list every job twice.
                jobsDataList.clear();
                jobListingAdapter.notifyDataSetChanged();
                initMainContent();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    void loadList()
    {
            // Taking a new number marks every earlier pending request as stale. If refresh fires
            // while a load is running, the first reply finds request != listRequest and returns
            // without adding rows.
            final int request = ++listRequest;
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            params.put("api_key", Config.api_key);

            client.post(Config.AppPath + "get_jobs", params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (request != listRequest) return;
                        String result = new String(responseBody);
                        Log.d(Tag, result);

                        try {
                            JSONObject jsonData = new JSONObject(result);
                            if (jsonData.getString("status_code").equalsIgnoreCase("1")) {
                                // Each row needs an integer job_id and a title. A bad row throws
                                // JSONException, and the rows already added are kept.
                                JSONArray jsonArray = new JSONArray(jsonData.getString("message"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject row = jsonArray.getJSONObject(i);
                                    JobsData od = new JobsData();
                                    od.setJobId(row.getInt("job_id"));
                                    od.setTitle(row.getString("title"));

                                    jobsDataList.add(od);
                                }
                                jobListingAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            Log.d(Tag, e.toString());
                        }

                        // Notifies again after the try, so the list redraws even when parsing
                        // stops early.
                        jobListingAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.d(Tag, error.toString());
                    }
            });
    }

    /**
     * The id reaches JobDetails as the job_id extra, which that screen reads with getInt.
     */
    public void OnItemClick(int row_id) {
        Intent intent=new Intent(this,JobDetails.class);
        intent.putExtra("job_id", row_id);
        startActivity(intent);
    }

}
