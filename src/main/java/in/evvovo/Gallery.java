/*
 * Shows the images of one gallery in a grid from the get_gallery_details endpoint, and downloads
 * an image file when OnItemClick gets its name. The gallery id is read from the launching intent
 * and posted with each request. The response handler builds one GalleryData per array element into
 * dataList, which backs the grid's adapter. Refresh clears the list and reloads, and a per-load
 * number lets only the newest reply add rows.
 */
package in.evvovo;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import in.evvovo.adapter.GalleryListingAdapter;
import in.evvovo.spitech.Config;
import in.evvovo.spitech.SpitechUtility;
import in.evvovo.storage.GalleryData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Gallery extends BaseActivity {

    private String Tag = "Gallery";
    private GridView gridView1;

    /**
     * Read from the intent extras in initMainContent and posted as gallery_id; a missing extra
     * reads as 0.
     */
    int gallery_id;

    GalleryListingAdapter listingAdapter;
    ArrayList<GalleryData> dataList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery);
        setTitle("Gallery");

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

        // Must be set before loadList runs, since the request sends it.
        gallery_id = getIntent().getExtras().getInt("gallery_id");

        gridView1 = (GridView) findViewById(R.id.gridView1);
        listingAdapter =  new GalleryListingAdapter(this,dataList);
        // A GridView takes the same adapter pattern the list screens use: a new adapter over the
        // shared dataList.
        gridView1.setAdapter(listingAdapter);

        loadList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_refresh:
                // Without this clear, the reload would append a second copy of every image.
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
        // The reply to an earlier load fails the check in onSuccess once a later load has taken a
        // higher number, so it never touches dataList.
        final int request = ++listRequest;

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("api_key", Config.api_key);
        params.put("gallery_id", gallery_id);
        client.post(Config.AppPath + "get_gallery_details", params, new AsyncHttpResponseHandler() {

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
                        // Each element must have int image_id and gallery_id plus caption,
                        // thumbnail and featured_image; any missing one throws and ends the loop.
                        JSONArray jsonarray = new JSONArray(jObject.getString("message"));
                        for(int i=0;i<jsonarray.length();i++)
                        {
                            JSONObject jsonobject = jsonarray.getJSONObject(i);
                            GalleryData data = new GalleryData();
                            data.setImageId(jsonobject.getInt("image_id"));
                            data.setCaption(jsonobject.getString("caption"));
                            // The thumbnail is stored with Config.FileLocation already added, for
                            // example "t1.jpg" as Config.FileLocation + "t1.jpg". The featured
                            // image is kept as the bare name, which OnItemClick prefixes.
                            data.setThumbnail(Config.FileLocation + jsonobject.getString("thumbnail"));
                            data.setGalleryId(jsonobject.getInt("gallery_id"));
                            // Only the thumbnail gets the Config.FileLocation prefix here.
                            data.setFeaturedImage(jsonobject.getString("featured_image"));
                            dataList.add(data);
                        }
                        listingAdapter.notifyDataSetChanged();

                    }else
                        Toast.makeText(context,"No Record Found",Toast.LENGTH_LONG).show();

                }catch (JSONException e)
                {
                    Log.d(Tag,e.toString());
                }

                // Runs on every exit from the try, so images read before a JSONException stay in
                // the grid.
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

        // Names that are blank after trimming give a toast instead of a download.
        if(attachment.trim().equalsIgnoreCase(""))
        {
            Toast.makeText(context,"There is no attachment",Toast.LENGTH_LONG).show();
        }else
        {
            // Here the prefix is added to the bare name, e.g. "a.jpg" becomes Config.FileLocation
            // + "a.jpg"; the toast is shown right after DownloadFromUrl returns.
            String download_path = Config.FileLocation + attachment;
            SpitechUtility.DownloadFromUrl(context, download_path);
            Toast.makeText(context, "File is downloaded into your download folder", Toast.LENGTH_LONG).show();
        }
    }
}
