/*
 * Shows the list of MCQ categories fetched from the server and opens the subject screen for a
 * chosen one. onCreate sets the layout and calls initMainContent. That method binds an adapter to
 * the shared dataList and calls loadList, which posts the API key to get_mcq_category and fills
 * dataList from the JSON reply. The refresh menu action empties the list and repeats
 * initMainContent. A category click reaches OnItemClick, which passes its id to MCQSubjects as the
 * category_id extra.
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

import in.evvovo.adapter.MCQCategoryListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.MCQCategoryData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCQCategory extends BaseActivity {

    private String Tag = "MCQCategory";
    private ListView listView1;
    MCQCategoryListingAdapter listingAdapter;
    /**
     * Rows the adapter renders; the same list object is handed to each new adapter, so every
     * change is made to it and then announced with notifyDataSetChanged.
     */
    ArrayList<MCQCategoryData> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcq_category);
        setTitle("Select MCQ Category");
        initMainContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        // Of the shared common menu, the first item is hidden and the second shown on this screen.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);

        return true;

    }

    void initMainContent() {

        // context and init come from the base class; context is set before init and is used later
        // by the response handler's toast.
        context = this;
        init(context);

        listView1 = (ListView) findViewById(R.id.listView1);
        listingAdapter = new MCQCategoryListingAdapter(this, dataList);
        listView1.setAdapter(listingAdapter);
        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal = true;

        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_refresh:
                // Clearing before reloading keeps the fresh reply from being appended after the
                // old rows, since onSuccess only adds.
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
        // Each call takes a new number from the inherited listRequest counter; a reply whose
        // number no longer matches is ignored, so after two quick refreshes only the second
        // request fills the list.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);

        client.post(Config.AppPath + "get_mcq_category", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;

                String response = new String(responseBody);
                Log.d(Tag, response);

                try {

                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("status_code").equalsIgnoreCase("1")) {
                        // message is read as a string and parsed again, so a reply such as
                        // {"status_code":"1","message":[{"category_id":3,"category":"Anatomy"}]}
                        // yields one row with id 3.
                        JSONArray jarr = new JSONArray(jObj.getString("message"));

                        for (int count = 0; count < jarr.length(); ++count) {
                            JSONObject obj = jarr.getJSONObject(count);

                            MCQCategoryData data = new MCQCategoryData();
                            data.setCategoryId(obj.getInt("category_id"));
                            data.setCategory(obj.getString("category"));

                            dataList.add(data);
                        }

                        listingAdapter.notifyDataSetChanged();
                    } else {

                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException ex) {
                    // A parse error part way through keeps the rows added so far; the notify below
                    // still shows them.
                    Log.d(Tag, ex.toString());
                }

                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(Tag, error.toString());
            }
        });
    }

    public void OnItemClick(int row_id) {

        Intent mIntent = new Intent(this, MCQSubjects.class);
        mIntent.putExtra("category_id", row_id);
        startActivity(mIntent);

    }

}
