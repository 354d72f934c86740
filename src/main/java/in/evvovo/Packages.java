/*
 * Shows a list of packages fetched from the server and opens a detail screen for the one the user
 * picks. initMainContent binds the list view to an adapter over the shared dataList and then
 * starts loadList. The response handler in loadList parses rows, appends them to that same list
 * and tells the adapter to redraw. A refresh empties the list and reruns initMainContent, and the
 * number captured in loadList lets only the newest request's response fill the list.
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

import in.evvovo.adapter.PackageListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.PackageData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Packages extends BaseActivity {

    private String Tag="PackageListing";
    private ListView listView1;
    PackageListingAdapter listingAdapter;
    /**
     * Owned by this activity and shared with the adapter. Rows are only appended by loadList's
     * handler and removed by a refresh, so the adapter must be notified after each change.
     */
    ArrayList<PackageData> dataList=new ArrayList<PackageData>();

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.packages);
        setTitle("Our Packages");
        initMainContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);
        // The common menu is reused here with its first item hidden and its second shown.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    void initMainContent()
    {
        context=this;
        init(context);
        listView1 = (ListView) findViewById(R.id.listView1);

        // A new adapter is built on every call, but it is built over the same dataList, so any
        // rows already in the list carry over.
        listingAdapter  = new PackageListingAdapter(this, dataList);
        listView1.setAdapter(listingAdapter);

        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        boolean return_type = true;
        switch (id) {
            case R.id.action_refresh:
                // Clearing first keeps rows from being listed twice, since loadList only appends.
                // The notify shows the empty list while the new request runs.
                dataList.clear();
                listingAdapter.notifyDataSetChanged();
                initMainContent();
                break;
            default:
                return_type = super.onOptionsItemSelected(item);
                break;
        }

        return return_type;
    }

    void loadList()
    {
        // Each call takes a new number from listRequest, and the handler drops any response whose
        // number no longer matches. After two quick refreshes that send requests 4 and 5, only
        // request 5's rows are added.
        final int request = ++listRequest;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);

        client.post(Config.AppPath+"get_packages", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;
                String str = new String(responseBody);
                Log.d(Tag, str);

                try
                {
                    JSONObject jobj = new JSONObject(str);
                    // The status is compared as text, ignoring case. Any value other than "1"
                    // leaves the list unchanged and shows a toast.
                    if (jobj.getString("status_code").equalsIgnoreCase("1")) {

                        // The message value is read as text and parsed as a JSON array holding one
                        // object per package.
                        JSONArray JArray = new JSONArray(jobj.getString("message"));
                        for(int i=0;i < JArray.length();i++) {
                            JSONObject obj = JArray.getJSONObject(i);

                            PackageData row=new PackageData();

                            // A missing or wrongly typed key throws JSONException, which ends the
                            // loop. With three entries where the second lacks title, only the
                            // first row is kept.
                            row.setPackageId(obj.getInt("package_id"));
                            row.setTitle(obj.getString("title"));
                            row.setDescription(obj.getString("description"));

                            dataList.add(row);
                        }
                        listingAdapter.notifyDataSetChanged();
                    }
                    else
                    {
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Log.d(Tag,e.toString());
                }

                // This runs after the catch as well, so rows added before a parse error still
                // appear.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // Network and HTTP failures are only logged, and the list keeps whatever it held
                // before.
                Log.d(Tag, e.toString());
            }
        });
    }

    /**
     * Opens PackageDetails for the given package, passing the id as an int under the package_id
     * extra.
     */
    public void OnItemClick(int row_id)
    {
        Intent i=new Intent(this,PackageDetails.class);
        i.putExtra("package_id",row_id);
        startActivity(i);
    }
}
