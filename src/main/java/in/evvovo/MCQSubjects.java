/*
 * Lists the subjects of one MCQ category and opens the question screen for a chosen subject.
 * initMainContent reads category_id from the launching intent, binds an adapter to dataList and
 * calls loadList. loadList posts the API key and that id to get_mcq_subject and fills the list
 * from the JSON reply. Refresh clears the list and reruns initMainContent, which reads the id
 * again. Selecting a subject sends its id to MCQ as subject_id.
 */
package in.evvovo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.adapter.MCQSubjectListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.MCQSubjectData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQSubjects extends BaseActivity {

    private String Tag = "MCQSubjects";
    private ListView listView1;
    MCQSubjectListingAdapter listingAdapter;
    ArrayList<MCQSubjectData> dataList = new ArrayList<>();
    /**
     * Set from the intent in initMainContent and sent with every list request; stays 0 until then.
     */
    int category_id = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_subject);
        setTitle("Select Subject");
        initMainContent();
    }

    void initMainContent() {

        context = this;
        init(context);

        // getExtras must be non-null here; MCQCategory.OnItemClick supplies category_id, and
        // getInt yields 0 if the key is absent.
        category_id = getIntent().getExtras().getInt("category_id");

        listView1 = (ListView) findViewById(R.id.listView1);
        listingAdapter = new MCQSubjectListingAdapter(this, dataList);
        listView1.setAdapter(listingAdapter);
        loadList();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal = true;

        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_refresh:
                dataList.clear();
                listingAdapter.notifyDataSetChanged();
                initMainContent();
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }

    void loadList() {
        // The number taken here is compared in onSuccess with the inherited listRequest counter,
        // so a reply from an earlier call that arrives late is dropped.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        // The category chosen on the previous screen limits which subjects the server returns.
        params.put("category_id", category_id);

        client.post(Config.AppPath + "get_mcq_subject", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;

                String response = new String(responseBody);
                Log.d(Tag, response);

                try {

                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("status_code").equalsIgnoreCase("1")) {
                        JSONArray jarr = new JSONArray(jObj.getString("message"));

                        // Each element must carry subject_id as an int and subject as a string; a
                        // missing key throws JSONException and stops the loop, keeping the earlier
                        // rows.
                        for (int count = 0; count < jarr.length(); ++count) {
                            JSONObject obj = jarr.getJSONObject(count);

                            MCQSubjectData data = new MCQSubjectData();
                            data.setSubjectId(obj.getInt("subject_id"));
                            data.setSubject(obj.getString("subject"));

                            dataList.add(data);
                        }

                        listingAdapter.notifyDataSetChanged();
                    } else {

                        // Any status_code other than "1" (compared ignoring case) counts as empty;
                        // rows are not cleared here.
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException ex) {
                    Log.d(Tag, ex.toString());
                }

                // Runs after every reply that passes the guard, parsed or not, so rows added
                // before an exception still appear.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(Tag, error.toString());
            }
        });
    }

    public void OnItemClick(int row_id) {

        Intent mIntent = new Intent(this, MCQ.class);
        mIntent.putExtra("subject_id", row_id);
        startActivity(mIntent);

    }

}
