/*
 * Lists downloadable mnemonic files and starts a download when one is chosen. initMainContent
 * binds an adapter to dataList and calls loadList. loadList posts the API key to get_mnemonics and
 * turns each returned title and attachment into a DownloadsData row. Refresh empties the list and
 * repeats initMainContent. OnItemClick receives a row's attachment name and either reports that
 * there is none or asks SpitechUtility to fetch it from under Config.FileLocation.
 */
package in.evvovo;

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

import in.evvovo.adapter.MnenomicsListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.spitech.SpitechUtility;
import in.evvovo.storage.DownloadsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Mnemonics extends BaseActivity {

    private String Tag = "Mnemonics";
    private ListView listView1;
    MnenomicsListingAdapter listingAdapter;
    /**
     * Reuses the DownloadsData type for rows; only its title and attachment are filled here.
     */
    ArrayList<DownloadsData> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mnemonics);
        setTitle("Mnemonics");

        initMainContent();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);

        return true;
    }

    void initMainContent() {

        context = this;
        init(context);

        listView1 = (ListView) findViewById(R.id.listView1);
        listingAdapter = new MnenomicsListingAdapter(this, dataList);
        listView1.setAdapter(listingAdapter);
        loadList();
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
        // Only the reply to the latest call, tracked by the inherited listRequest counter, may
        // touch dataList; earlier replies return at once.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);

        client.post(Config.AppPath + "get_mnemonics", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;

                String response = new String(responseBody);
                Log.d(Tag, response);

                try {

                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("status_code").equalsIgnoreCase("1")) {
                        JSONArray jarr = new JSONArray(jObj.getString("message"));

                        for (int count = 0; count < jarr.length(); ++count) {
                            JSONObject obj = jarr.getJSONObject(count);

                            DownloadsData data = new DownloadsData();
                            data.setTitle(obj.getString("title"));
                            // attachment is kept exactly as received; it is the suffix that
                            // OnItemClick appends to Config.FileLocation.
                            data.setAttachment(obj.getString("attachment"));

                            dataList.add(data);
                        }

                        listingAdapter.notifyDataSetChanged();
                    } else {

                        // Shown when status_code is not "1"; the list keeps whatever it held,
                        // which after a refresh is nothing.
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException ex) {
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

    public void OnItemClick(String attachment) {

        // A name made only of spaces counts as missing: for example "  " trims to "" and shows the
        // toast instead of starting a download.
        if (attachment.trim().equalsIgnoreCase("")) {
            Toast.makeText(context, "There is no attachment", Toast.LENGTH_LONG).show();
        } else {
            // Plain concatenation, so the path is Config.FileLocation followed directly by the
            // attachment text, with no separator added.
            String download_path = Config.FileLocation + attachment;
            SpitechUtility.DownloadFromUrl(context, download_path);

            // This toast follows the DownloadFromUrl call right away; it does not wait for or
            // check the result.
            Toast.makeText(context, "File is downloaded into your download folder", Toast.LENGTH_LONG).show();
        }

    }

}
