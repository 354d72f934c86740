/*
 * Lists the downloadable files of one category from the get_downloads_details endpoint and
 * downloads a file when OnItemClick receives its attachment name. The category id comes from the
 * launching intent and is sent with each request. The response handler fills dataList, which the
 * adapter shows. Refresh clears the list and reloads, and a per-load number discards replies from
 * earlier loads.
 */
package in.evvovo;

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

import in.evvovo.adapter.DownloadListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.spitech.SpitechUtility;
import in.evvovo.storage.DownloadsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Downloads extends BaseActivity {

    private String Tag = "Downloads";
    private ListView listView1;

    /**
     * Set from the intent on every initMainContent call and posted as category_id; Bundle.getInt
     * gives 0 if the extra is absent.
     */
    int category_id;

    DownloadListingAdapter listingAdapter;
    ArrayList<DownloadsData> dataList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downloads);
        setTitle("Downloads");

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

        // Read before loadList, which posts this value.
        category_id = getIntent().getExtras().getInt("category_id");

        listView1 = (ListView) findViewById(R.id.listView1);
        listingAdapter =  new DownloadListingAdapter(this,dataList);
        listView1.setAdapter(listingAdapter);

        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_refresh:
                // Empties the rows and redraws at once, so the reload starts from an empty list.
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
        // A stale reply is one whose captured number is behind listRequest; for example, after two
        // quick refreshes only the reply to the last load is added.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        // Limits the reply to the one category this screen was opened for.
        params.put("category_id", category_id);
        client.post(Config.AppPath + "get_downloads_details", params, new AsyncHttpResponseHandler() {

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
                        // Each element needs download_id, title and attachment; attachment is kept
                        // as the bare file name, and OnItemClick adds the prefix.
                        JSONArray jsonarray = new JSONArray(jObject.getString("message"));
                        for(int i=0;i<jsonarray.length();i++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            DownloadsData data = new DownloadsData();
                            data.setDownloadId(jsonobject.getInt("download_id"));
                            data.setTitle(jsonobject.getString("title"));
                            data.setAttachment(jsonobject.getString("attachment"));
                            dataList.add(data);
                        }
                        listingAdapter.notifyDataSetChanged();

                    }else
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();

                }catch (JSONException e)
                {
                    Log.d(Tag,e.toString());
                }

                // Reached whether parsing succeeded, returned a non-"1" status or threw, so rows
                // added before a failure still show.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.d(Tag,error.toString());
            }
        });

    }

    public void OnItemClick(String attachment) {

        // A blank name after trimming only shows a toast and starts no download.
        if(attachment.trim().equalsIgnoreCase(""))
        {
            Toast.makeText(context,"There is no attachment",Toast.LENGTH_LONG).show();
        }else
        {
            // The full path is Config.FileLocation plus the name, e.g. "form.pdf" becomes
            // Config.FileLocation + "form.pdf"; the toast appears as soon as DownloadFromUrl
            // returns.
            String download_path = Config.FileLocation + attachment;
            SpitechUtility.DownloadFromUrl(context, download_path);
            Toast.makeText(context, "File is downloaded into your download folder", Toast.LENGTH_LONG).show();
        }
    }
}
