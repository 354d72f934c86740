/*
 * Shows the news headlines from the server and opens the detail screen for one. initMainContent
 * binds an adapter to dataList and calls loadList. loadList posts the API key to get_news and adds
 * a NewsData row with id, title and date for each array element. Refresh clears the rows and
 * reruns initMainContent. OnItemClick hands the chosen id to NewsDetails as news_id, which that
 * screen reads to fetch the full item.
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

import in.evvovo.adapter.NewsListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.NewsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class News extends BaseActivity {

    /**
     * Log tag; it differs from the class name, so filter logs by NewsListing.
     */
    private String Tag = "NewsListing";
    private ListView listView1;
    NewsListingAdapter listingAdapter;
    ArrayList<NewsData> dataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        setTitle("News");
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
        listingAdapter = new NewsListingAdapter(this, dataList);
        listView1.setAdapter(listingAdapter);
        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal = true;

        int itemId = item.getItemId();
        switch (itemId) {
            case R.id.action_refresh:
                // The old rows are dropped and the adapter told before the reload, so the list is
                // empty while the request is pending.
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
        // Pre-increment stores this call's number; onSuccess compares it with the inherited
        // counter and skips the reply if another load started since.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);

        client.post(Config.AppPath + "get_news", params, new AsyncHttpResponseHandler() {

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

                            NewsData data = new NewsData();
                            // news_id must be an int in the JSON; it is the value later passed to
                            // NewsDetails. The date string is stored unformatted here.
                            data.setNewsId(obj.getInt("news_id"));
                            data.setTitle(obj.getString("title"));
                            data.setDate(obj.getString("date"));

                            dataList.add(data);
                        }

                        listingAdapter.notifyDataSetChanged();
                    } else {

                        // Reached when status_code is anything but "1", ignoring case, for example
                        // "0".
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException ex) {
                    Log.d(Tag, ex.toString());
                }

                // Also reached after a JSONException, so rows parsed before the bad element are
                // shown.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure is only logged; the list stays as it was and no
                // message is shown.
                Log.d(Tag, error.toString());
            }
        });
    }

    public void OnItemClick(int row_id) {

        Intent mIntent = new Intent(this, NewsDetails.class);
        mIntent.putExtra("news_id", row_id);
        startActivity(mIntent);

    }

}
