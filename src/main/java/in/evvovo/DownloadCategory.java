/*
 * Lists download categories from the get_downloads endpoint and opens the Downloads screen for a
 * category when OnItemClick receives its id. initMainContent attaches an adapter over dataList and
 * calls loadList. The response handler turns each array element into a DownloadCategoryData row
 * and notifies the adapter. A refresh clears dataList and reloads, and a per-load number makes
 * sure only the newest reply is applied.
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

import in.evvovo.adapter.DownloadCategoryListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.DownloadCategoryData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadCategory extends BaseActivity {

    private String Tag = "Downloads Category";
    private ListView listView1;

    DownloadCategoryListingAdapter listingAdapter;
    /**
     * Shared by the adapter and the response handler; it keeps the same instance across refreshes.
     */
    ArrayList<DownloadCategoryData> dataList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_category);
        setTitle("Downloads Category");

        initMainContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common, menu);

        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    void initMainContent()
    {
        context = this;
        init(context);

        listView1 = (ListView) findViewById(R.id.listView1);
        // Each setup builds a new adapter, but over the existing dataList, so rows already in it
        // stay visible.
        listingAdapter =  new DownloadCategoryListingAdapter(this,dataList);
        listView1.setAdapter(listingAdapter);

        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_refresh:
                // The list is emptied before the reload, otherwise the new reply would be appended
                // after the previous rows.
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
        // The number is captured before posting; any later call to loadList bumps listRequest, and
        // a reply whose captured number no longer matches is ignored in onSuccess.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        client.post(Config.AppPath + "get_downloads", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;
                // called when response HTTP status is "200 OK"
                String result = new String(responseBody);
                Log.d(Tag,result);
                try
                {
                    JSONObject jObject = new JSONObject(result);
                    if(jObject.getString("status_code").equalsIgnoreCase("1"))
                    {
                        // The array arrives as JSON text inside message; each element must carry
                        // an int category_id and a category name.
                        JSONArray jsonarray = new JSONArray(jObject.getString("message"));
                        for(int i=0;i<jsonarray.length();i++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            DownloadCategoryData data = new DownloadCategoryData();
                            data.setCategoryId(jsonobject.getInt("category_id"));
                            data.setCategory(jsonobject.getString("category"));
                            dataList.add(data);
                        }
                        listingAdapter.notifyDataSetChanged();

                    }else
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();

                }catch (JSONException e)
                {
                    Log.d(Tag,e.toString());
                }

                // Runs after both the try and the catch, so a parse error partway through still
                // shows the rows read before it; with three elements and a bad third, two rows
                // appear.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.d(Tag,error.toString());
            }
        });

    }

    /**
     * category_id is the extra that Downloads.initMainContent reads to choose which downloads to
     * request.
     */
    public void OnItemClick(int category_id)
    {
        Intent intent = new Intent(DownloadCategory.this,Downloads.class);
        intent.putExtra("category_id",category_id);
        startActivity(intent);
    }
}
