/*
 * Shows one news item in full: title, formatted date, an HTML description and optional website and
 * URL lines. initMainContent looks up the views, reads news_id from the launching intent
 * (News.OnItemClick supplies it) and calls loadDetails. loadDetails posts the API key and that id
 * to get_news_details and fills the views from the single object in the reply. Refresh reruns
 * initMainContent, which finds the views again and repeats the request.
 */
package in.evvovo;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.spitech.Config;
import in.evvovo.spitech.SpitechUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetails extends BaseActivity {

    private String Tag = "NewsDetails";
    /**
     * Each label is paired with a value view; both are set visible together when the value is
     * present.
     */
    private TextView title, date, website, url, lbl_description, lbl_url, lbl_website;
    WebView description;
    /**
     * Read from the intent on each initMainContent; 0 if the extra key is missing.
     */
    int news_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details);
        setTitle("GDC News Details");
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

        title = (TextView) findViewById(R.id.title);
        date = (TextView) findViewById(R.id.date);
        website = (TextView) findViewById(R.id.website);
        url = (TextView) findViewById(R.id.url);
        description = (WebView) findViewById(R.id.description);

        lbl_description = (TextView) findViewById(R.id.lbl_description);
        lbl_url = (TextView) findViewById(R.id.lbl_url);
        lbl_website = (TextView) findViewById(R.id.lbl_website);
        // Views are looked up before the request is sent so the response handler can fill them.
        news_id = getIntent().getExtras().getInt("news_id");

        loadDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean returnVal = true;

        int itemId = item.getItemId();
        switch (itemId) {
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
        params.put("news_id", news_id);

        client.post(Config.AppPath + "get_news_details", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                String response = new String(responseBody);

                try {

                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getString("status_code").equalsIgnoreCase("1")) {

                        // Unlike the list screens, message holds one JSON object here, parsed from
                        // its string form.
                        JSONObject obj = new JSONObject(jObj.getString("message"));

                        title.setText(obj.getString("title"));
                        // The server's date string is reformatted by SpitechUtility.getMyDate into
                        // the dd-MMM-yyyy pattern.
                        date.setText(SpitechUtility.getMyDate("dd-MMM-yyyy", obj.getString("date")));

                        // Blank values such as "  " skip this block; the views are only ever made
                        // visible here and never hidden, so after a refresh they keep their
                        // earlier state.
                        if (!obj.getString("description").trim().isEmpty()) {

                            lbl_description.setVisibility(View.VISIBLE);
                            description.setVisibility(View.VISIBLE);
                            // With a null base URL and history URL the string is loaded as HTML
                            // text in UTF-8.
                            description.loadDataWithBaseURL(null, obj.getString("description"), "text/html", "utf-8", null);
                        }

                        if (!obj.getString("website").trim().isEmpty()) {
                            lbl_website.setVisibility(View.VISIBLE);
                            website.setVisibility(View.VISIBLE);
                            website.setText(obj.getString("website"));
                        }

                        if (!obj.getString("url").trim().isEmpty()) {
                            lbl_url.setVisibility(View.VISIBLE);
                            url.setVisibility(View.VISIBLE);
                            url.setText(obj.getString("url"));
                        }

                    } else {

                        Toast.makeText(context, "No Record Found", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException ex) {
                    // A missing key, such as description, aborts the rest of the fill, leaving the
                    // views set so far in place.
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
