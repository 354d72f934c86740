/*
 * Lists seminars and scholarships fetched from the server and opens a detail screen for the one
 * picked. initMainContent attaches an adapter over the shared dataList and starts loadList. The
 * success handler of loadList appends one row per array entry and redraws the list. A refresh
 * empties the list before reloading, and a captured request number makes a superseded response add
 * nothing.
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

import in.evvovo.adapter.SeminarListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.storage.SeminarData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Seminar extends BaseActivity {

    private String Tag="SeminarListing";
    private ListView listView1;

    SeminarListingAdapter listingAdapter;
    /**
     * Shared with the adapter and changed only by loadList's handler, which appends, and by a
     * refresh, which clears. Each change is followed by notifyDataSetChanged.
     */
    ArrayList<SeminarData> dataList=new ArrayList<SeminarData>();

    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seminar);
        setTitle("Seminar & Scholership");

        initMainContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);
        // Of the common menu's items, the first is hidden and the second shown here.
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    void initMainContent()
    {
        context=this;
        init(context);

        listView1 = (ListView) findViewById(R.id.listView1);

        // The adapter is recreated on each call over the same list object, so existing rows carry
        // over into the new adapter.
        listingAdapter  = new SeminarListingAdapter(this, dataList);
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
                // Without this clear, a reload would append a second copy of every seminar, since
                // loadList never removes rows.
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
        // The value captured here is compared with listRequest when the response arrives. If
        // another load has started in the meantime, the numbers differ and the older response is
        // ignored.
        final int request = ++listRequest;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);

        client.post(Config.AppPath+"get_seminar", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (request != listRequest) return;
                String str = new String(responseBody);
                Log.d(Tag, str);

                try
                {
                    JSONObject jobj = new JSONObject(str);
                    // Only a status of "1", compared ignoring case, fills the list. Anything else
                    // shows a toast and adds no rows.
                    if (jobj.getString("status_code").equalsIgnoreCase("1")) {

                        // The message value is parsed from text into an array with one seminar
                        // object per entry.
                        JSONArray JArray = new JSONArray(jobj.getString("message"));
                        for(int i=0;i < JArray.length();i++) {
                            JSONObject obj = JArray.getJSONObject(i);

                            SeminarData row=new SeminarData();

                            // A missing key throws at this point, which stops the loop but keeps
                            // the rows already added. If the fourth of five entries lacks
                            // seminar_id, three rows remain.
                            row.setSeminarId(obj.getInt("seminar_id"));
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

                // Reached even after a JSONException, so a partial list still gets drawn.
                listingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // Only logged, so the list stays as it was, or empty after a refresh.
                Log.d(Tag, e.toString());
            }
        });
    }

    /**
     * Starts SeminarDetails with the chosen id placed under the seminar_id extra, which that
     * screen reads back with getInt.
     */
    public void OnItemClick(int row_id)
    {
        Intent i=new Intent(this,SeminarDetails.class);
        i.putExtra("seminar_id",row_id);
        startActivity(i);
    }
}
