/*
 * Shows one admission alert, fetched by id from the get_alert_details endpoint. initMainContent
 * binds the views, reads the id from the launching intent, wires the attachment click and then
 * calls loadDetails, whose response handler fills the title and shows the optional parts. The
 * attachment view's tag is the state shared between the two: the handler stores the file name
 * there and the click listener reads it to build the download path. Refresh reruns the whole
 * setup.
 */
package in.evvovo;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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

public class AlertDetails extends BaseActivity {

    /**
     * Log tag for every Log.d call in this activity.
     */
    private String Tag = "AlertDetails";

    /**
     * Sent as alert_id in loadDetails; set from the intent extras on each initMainContent call.
     */
    int alert_id;
    private TextView title,attachment;
    WebView description;
    private TextView lbl_description,lbl_url,lbl_website;
    private TextView url,website;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initMainContent, because its findViewById lookups need the
        // inflated views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_details);
        setTitle("GDC Admission Alert");

        initMainContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu items are picked by position: the first is hidden and the second shown, and the
        // refresh action is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.common, menu);

        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    /**
     * Rebinds every view, rereads alert_id and starts a new request; a refresh calls it again,
     * which also replaces the click listener on attachment.
     */
    void initMainContent()
    {
        context = this;
        init(context);

        title = (TextView) findViewById(R.id.title);
        attachment = (TextView) findViewById(R.id.attachment);
        description = (WebView) findViewById(R.id.description);
        url = (TextView) findViewById(R.id.url);
        website = (TextView) findViewById(R.id.website);
        lbl_description = (TextView) findViewById(R.id.lbl_description);
        lbl_url = (TextView) findViewById(R.id.lbl_url);
        lbl_website = (TextView) findViewById(R.id.lbl_website);

        // Bundle.getInt returns 0 when the key is absent, and 0 is then sent to the server as the
        // id.
        alert_id = getIntent().getExtras().getInt("alert_id");

        // The tag is read at click time, so a click uses whatever name the latest successful
        // response stored.
        attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The tag holds the bare file name from the response. With no attachment the
                    // tag is never set, so getTag() is null, this line throws, and the catch below
                    // only logs it.
                    String download_path = Config.FileLocation + attachment.getTag().toString();
                    SpitechUtility.DownloadFromUrl(context, download_path);
                    Toast.makeText(context, "File is downloaded into your download folder", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    Log.d(Tag, e.toString());
                }
            }
        });

        SpitechUtility.getUnderLine(attachment, "Download Attachment");

        loadDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_refresh:
                // Refresh reruns the full setup, not only loadDetails.
                initMainContent();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    void loadDetails()
    {

        // Posts api_key and alert_id; the reply is a JSON object whose status_code "1" means
        // success and whose message holds the alert.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        params.put("alert_id", alert_id);
        client.post(Config.AppPath + "get_alert_details", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // called when response HTTP status is "200 OK"
                String result = new String(responseBody);
                try
                {
                    JSONObject jObject = new JSONObject(result);
                    // Any other status_code shows the toast; a reply without status_code throws
                    // JSONException and is only logged.
                    if(jObject.getString("status_code").equalsIgnoreCase("1"))
                    {
                        // message is read as text and parsed a second time as its own JSON object,
                        // which must have title, attachment, description, website and url.
                        JSONObject jsonobject = new JSONObject(jObject.getString("message"));

                            title.setText(jsonobject.getString("title"));

                            // A blank name hides the link but keeps its space, because it is set
                            // INVISIBLE and not GONE. A name shows it again.
                            if(jsonobject.getString("attachment").trim().equalsIgnoreCase(""))
                            {
                                attachment.setVisibility(View.INVISIBLE);
                            }else
                            {
                                attachment.setVisibility(View.VISIBLE);
                                attachment.setTag(jsonobject.getString("attachment"));
                            }

                            // Description, website and url are each shown only when non-blank
                            // after trimming; when blank, their views keep the visibility they
                            // already had.
                            if(!jsonobject.getString("description").trim().isEmpty())
                            {
                                description.setVisibility(View.VISIBLE);
                                // The HTML is passed as text with no base URL and is rendered as
                                // given, in UTF-8.
                                description.loadDataWithBaseURL(null, jsonobject.getString("description"), "text/html", "utf-8", null);
                            }

                            if(!jsonobject.getString("website").trim().isEmpty())
                            {
                                lbl_website.setVisibility(View.VISIBLE);
                                website.setVisibility(View.VISIBLE);
                                website.setText(jsonobject.getString("website"));
                            }

                        if(!jsonobject.getString("url").trim().isEmpty())
                        {
                            lbl_url.setVisibility(View.VISIBLE);
                            url.setVisibility(View.VISIBLE);
                            url.setText(jsonobject.getString("url"));
                        }


                    }else
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();

                }catch (JSONException e)
                {
                    // A missing field stops the remaining steps, so a reply without website still
                    // sets title, attachment and description but leaves url unchanged.
                    Log.d(Tag,e.toString());
                }
            }

            // On failure the screen keeps its current contents.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
                Log.d(Tag,error.toString());
            }
        });
    }
}
