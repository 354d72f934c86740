/*
 * Shows a package's title and HTML description. initMainContent finds the two views, reads
 * package_id from the launching intent and calls loadDetails. loadDetails posts the API key and
 * that id to get_package_details and fills the views from the single JSON object in the reply. The
 * refresh menu action reruns initMainContent, repeating the lookup and request.
 */
package in.evvovo;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.spitech.Config;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageDetails extends BaseActivity {

    private String Tag = "PackageDetails";
    private TextView title;
    WebView description;
    /**
     * Taken from the intent's package_id extra; getInt yields 0 when that key is absent.
     */
    int package_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.package_details);
        setTitle("Package Details");
        initMainContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        // Same common menu as the other screens: first item hidden, second shown.
        menu.getItem(1).setVisible(true);

        return true;

    }

    void initMainContent() {

        context = this;
        init(context);

        title = (TextView) findViewById(R.id.title);
        description = (WebView) findViewById(R.id.description);

        // getExtras must be non-null, so this screen has to be opened with an intent carrying
        // extras.
        package_id = getIntent().getExtras().getInt("package_id");

        loadDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal = true;

        int itemId = item.getItemId();
        switch (itemId) {
            // Unlike the list screens there is nothing to clear; the new reply overwrites the
            // title and description.
            case R.id.action_refresh:
                initMainContent();
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }

    void loadDetails() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        params.put("package_id", package_id);

        client.post(Config.AppPath + "get_package_details", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response = new String(responseBody);

                try {

                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("status_code").equalsIgnoreCase("1")) {

                        // message is parsed as one object, and it must contain title and
                        // description or a JSONException skips the rest.
                        JSONObject obj = new JSONObject(jObj.getString("message"));

                        title.setText(obj.getString("title"));

                        // The description is rendered as UTF-8 HTML with no base URL.
                        description.loadDataWithBaseURL(null, obj.getString("description"), "text/html", "utf-8", null);

                    } else {

                        // A status_code other than "1" leaves the views as they were and only
                        // shows this toast.
                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException ex) {
                    Log.d(Tag, ex.toString());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.d(Tag, error.toString());
            }
        });

    }

}
