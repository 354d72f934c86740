/*
 * Shows the details of one seminar whose id comes from the launching intent. initMainContent looks
 * up the views, reads seminar_id and calls loadDetails. loadDetails posts that id to the server
 * and sets the title from the response. It then shows the description, website and URL, each only
 * when it is non-blank. A refresh reruns initMainContent, so the id is read again and the details
 * are fetched anew.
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

import org.json.JSONException;
import org.json.JSONObject;

public class SeminarDetails extends BaseActivity {
    private String Tag="SeminarDetails";

    /**
     * Each lbl_ view is a caption, and loadDetails makes it visible together with its value view.
     */
    private TextView title,url,website,lbl_description,lbl_url,lbl_website;
    WebView description;


    int seminar_id;


    @Override
    public void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seminar_details);
        setTitle("Seminar Details");

        initMainContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.common, menu);
        menu.getItem(0).setVisible(false);
        menu.getItem(1).setVisible(true);
        return true;
    }

    void initMainContent()
    {
        context=this;
        init(context);

        title =(TextView)findViewById(R.id.title);
        url=(TextView)findViewById(R.id.url);
        website=(TextView)findViewById(R.id.website);
        description=(WebView)findViewById(R.id.description);

        lbl_description =(TextView)findViewById(R.id.lbl_description);
        lbl_url=(TextView)findViewById(R.id.lbl_url);
        lbl_website=(TextView)findViewById(R.id.lbl_website);

        // The intent must carry extras. A missing seminar_id reads as 0 and is posted as 0.
        seminar_id=getIntent().getExtras().getInt("seminar_id");

        loadDetails();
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
                // Reruns the whole setup, rereading seminar_id and fetching again. Views already
                // made visible stay visible.
                initMainContent();
                break;
            default:
                return_type = super.onOptionsItemSelected(item);
                break;
        }

        return return_type;
    }
    void loadDetails()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        params.put("seminar_id", seminar_id);

        client.post(Config.AppPath+"get_seminar_details", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String str = new String(responseBody);


                try
                {
                    JSONObject jobj = new JSONObject(str);
                    if (jobj.getString("status_code").equalsIgnoreCase("1")) {

                        // The message value is read as text and parsed as a single JSON object.
                        JSONObject obj = new JSONObject(jobj.getString("message"));

                        // The title is set without a blank check, so an empty title shows as empty
                        // text.
                        title.setText(obj.getString("title"));

                        // These blocks only ever make views visible. When a field is blank, its
                        // caption and value keep whatever state the layout or an earlier load left
                        // them in.
                        if(!obj.getString("description").trim().isEmpty())
                        {
                            lbl_description.setVisibility(View.VISIBLE);
                            description.setVisibility(View.VISIBLE);
                            // Loaded as HTML with no base URL, so markup in the description is
                            // rendered rather than shown as text.
                            description.loadDataWithBaseURL(null, obj.getString("description"), "text/html", "utf-8", null);
                        }

                        // Fields are read in order: title, description, website, url. A missing
                        // website key throws before url is read, and the catch leaves url
                        // untouched.
                        if(!obj.getString("website").trim().isEmpty())
                        {
                            lbl_website.setVisibility(View.VISIBLE);
                            website.setVisibility(View.VISIBLE);
                            website.setText(obj.getString("website"));
                        }


                        if(!obj.getString("url").trim().isEmpty())
                        {
                            lbl_url.setVisibility(View.VISIBLE);
                            url.setVisibility(View.VISIBLE);
                            url.setText(obj.getString("url"));
                        }
                    }
                    else
                    {
                        // For any status other than 1 no view is updated, and any details already
                        // shown remain.
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    Log.d(Tag,e.toString());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                // Failures are only logged, leaving the screen as it was.
                Log.d(Tag, e.toString());
            }
        });
    }
}
