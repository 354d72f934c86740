/*
 * Lists admission alerts from the get_alerts endpoint and opens one in AlertDetails when
 * OnItemClick is called with its id. initMainContent binds the ListView to an adapter over
 * dataList and calls loadList, whose handler appends one AlertsData per array element and notifies
 * the adapter. dataList is the state shared by handler and adapter. Refresh empties it before
 * reloading, and a request counter drops replies from loads that were superseded.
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

import in.evvovo.adapter.AlertsListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.AlertsData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Alerts extends BaseActivity {

    private String Tag = "AlertsListing";
    private ListView listView1;

    AlertsListingAdapter listingAdapter;
    /**
     * Backs the adapter; the same instance lasts across refreshes, so it is cleared rather than
     * replaced.
     */
    ArrayList<AlertsData> dataList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alerts);
        setTitle("Admission Alert");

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
        // A new adapter is built on every call, but always over the same dataList.
        listingAdapter =  new AlertsListingAdapter(this,dataList);
        listView1.setAdapter(listingAdapter);

        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_refresh:
                // Clearing and notifying first shows an empty list at once and keeps the next load
                // from appending to old rows.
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
        // Each load takes a new number: if a refresh starts load 2 while load 1 is in flight, the
        // late reply to load 1 fails the check below and is dropped, so rows are not added twice.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        client.post(Config.AppPath + "get_alerts", params, new AsyncHttpResponseHandler() {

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
                        // message holds the array as JSON text and is parsed again; each element
                        // needs an int alert_id plus title and date.
                        JSONArray jsonarray = new JSONArray(jObject.getString("message"));
                        for(int i=0;i<jsonarray.length();i++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            AlertsData data = new AlertsData();
                            data.setAlertId(jsonobject.getInt("alert_id"));
                            data.setTitle(jsonobject.getString("title"));
                            data.setDate(jsonobject.getString("date"));
                            dataList.add(data);
                        }
                        listingAdapter.notifyDataSetChanged();

                    }else
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();

                }catch (JSONException e)
                {
                    Log.d(Tag,e.toString());
                }

                // Runs on every path out of the try, so rows added before a JSONException are
                // still shown, for example elements 0 and 1 when element 2 lacks date.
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
     * The id goes under the key alert_id, which AlertDetails.initMainContent reads back.
     */
    public void OnItemClick(int alert_id) {

        Intent intent = new Intent(this,AlertDetails.class);
        intent.putExtra("alert_id",alert_id);
        startActivity(intent);
    }
}
