/*
 * Shows one job fetched by id. initMainContent binds the views, reads job_id from the launching
 * intent and calls loadDetails. The reply fills in the title, and it reveals the description, the
 * website and the url each only when the server returns text that is not blank. The description is
 * rendered as HTML in a WebView, while the other fields are plain text. Refresh repeats the whole
 * setup and sends a fresh request.
 */
package in.evvovo;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.spitech.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class JobDetails extends BaseActivity {

    private String Tag = "JobsData";
    private TextView website;
    private TextView url;
    WebView description;
    /**
     * Read again from the intent extras each time initMainContent runs; Jobs.OnItemClick supplies
     * it.
     */
    int job_id;
    private TextView job_title;
    /**
     * Each lbl_ label is made visible together with its value view.
     */
    private TextView lbl_description;
    private TextView lbl_url;
    private TextView lbl_website;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobs_details);
        setTitle("Job Details");
        initMainContent();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    void initMainContent() {
        this.context = this;
        super.init(this.context);

        job_title = (TextView) findViewById(R.id.job_title);
        url = (TextView) findViewById(R.id.url);
        website = (TextView) findViewById(R.id.website);
        description = (WebView) findViewById(R.id.description);

        lbl_description = (TextView) findViewById(R.id.lbl_description);
        lbl_url = (TextView) findViewById(R.id.lbl_url);
        lbl_website = (TextView) findViewById(R.id.lbl_website);


        // getExtras() returns null when the intent has no extras, so this screen must be started
        // with a bundle. getInt gives 0 if job_id is absent.
        job_id = getIntent().getExtras().getInt("job_id");

        loadDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_refresh:
                // Views already made visible are not hidden again. The new reply only overwrites
                // text and may reveal more fields.
                initMainContent();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    void loadDetails() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        // The id is sent as a POST parameter next to the api key. No request counter is used here,
        // so each reply is applied as it arrives.
        params.put("job_id", job_id);

        client.post(Config.AppPath + "get_job_details", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);

                try {
                    JSONObject jsonData = new JSONObject(result);
                    if (jsonData.getString("status_code").equalsIgnoreCase("1")) {
                        // Unlike on the list screens, message is parsed as a single JSON object.
                        JSONObject row = new JSONObject(jsonData.getString("message"));

                        job_title.setText(row.getString("title"));

                        // trim() makes whitespace-only text count as empty, so "  " leaves the
                        // description hidden. A missing key throws JSONException and skips every
                        // field after it.
                        if(!row.getString("description").trim().isEmpty()) {
                            lbl_description.setVisibility(View.VISIBLE);
                            description.setVisibility(View.VISIBLE);
                            // A null base URL with text/html and utf-8 renders the server's markup
                            // as it is.
                            description.loadDataWithBaseURL(null, row.getString("description"), "text/html", "utf-8", null);
                        }

                        if(!row.getString("website").trim().isEmpty()) {
                            lbl_website.setVisibility(View.VISIBLE);
                            website.setVisibility(View.VISIBLE);
                            website.setText(row.getString("website"));
                        }

                        if(!row.getString("url").trim().isEmpty()) {
                            lbl_url.setVisibility(View.VISIBLE);
                            url.setVisibility(View.VISIBLE);
                            url.setText(row.getString("url"));
                        }

                    } else {
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d(Tag, e.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure is only logged, and the views keep what they showed before.
                Log.d(Tag, error.toString());
            }
        });
    }

}
