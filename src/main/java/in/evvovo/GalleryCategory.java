/*
 * Shows a list of gallery categories fetched from the server and opens the gallery for the one
 * chosen. onCreate sets the layout and calls initMainContent, which binds dataList to the adapter
 * and starts loadList. The HTTP callback appends parsed rows to that same list and notifies the
 * adapter. Refresh empties the list and runs the setup again, and OnItemClick hands a row id to
 * the Gallery screen.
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

import in.evvovo.adapter.GalleryCategoryListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.GalleryCategoryData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryCategory extends BaseActivity {

    private String Tag = "Gallery Category";
    private ListView listView1;
    /**
     * Handed to the adapter by reference, so rows added here show up once notifyDataSetChanged
     * runs.
     */
    ArrayList<GalleryCategoryData> dataList = new ArrayList<GalleryCategoryData>();
    GalleryCategoryListingAdapter listingAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_category);
        setTitle("Gallery Category");
        initMainContent();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common, menu);
        // Needs the common menu to have at least two items; this screen hides the first and shows
        // the second, the reverse of the home screen.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    void initMainContent() {
        // Sets the context that the toast in the response callback uses later.
        this.context = this;
        super.init(this.context);

        listView1 = (ListView) findViewById(R.id.listView1);
        listingAdapter = new GalleryCategoryListingAdapter(this, dataList);
        listView1.setAdapter(listingAdapter);

        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_refresh:
                // loadList only appends, so the list is emptied before initMainContent sends a new
                // request. The adapter is told at once, so the list shows empty while the request
                // runs.
                dataList.clear();
                listingAdapter.notifyDataSetChanged();
                initMainContent();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }

    void loadList()
    {
        // Each call takes a new number. The callback compares it with the current counter, so only
        // the latest request's reply is applied; after a refresh, an earlier reply that arrives
        // late is dropped instead of duplicating rows.
        final int request = ++listRequest;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);

        client.post(Config.AppPath + "get_gallery", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;
                String result = new String(responseBody);
                Log.d(Tag, result);

                try {
                    JSONObject jsonData = new JSONObject(result);
                    if (jsonData.getString("status_code").equalsIgnoreCase("1")) {
                        // The message field is read as text and parsed again as a JSON array. Each
                        // element needs gallery_id, gallery_title and description, or a
                        // JSONException stops the loop and keeps the rows already added.
                        JSONArray jsonArray = new JSONArray(jsonData.getString("message"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject row = jsonArray.getJSONObject(i);
                            GalleryCategoryData od = new GalleryCategoryData();
                            od.setGalleryId(row.getInt("gallery_id"));
                            od.setGalleryTitle(row.getString("gallery_title"));
                            od.setDescription(row.getString("description"));

                            dataList.add(od);
                        }
                        listingAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Log.d(Tag, e.toString());
                }

                // Also runs after a parse error, so rows added before the exception are still
                // shown.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Failures are only logged and the list keeps what it had.
                Log.d(Tag, error.toString());
            }
        });
    }

    /**
     * row_id becomes the gallery_id extra of the Gallery screen.
     */
    public void OnItemClick(int row_id) {
        Intent intent=new Intent(this,Gallery.class);
        intent.putExtra("gallery_id", row_id);
        startActivity(intent);
    }

}
