package in.evvovo.adapter;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import in.evvovo.Gallery;
import in.evvovo.R;
import in.evvovo.storage.GalleryData;

import java.util.ArrayList;

/**
 * Grid cells with the image's thumbnail, fetched from its url, and its caption. A tap hands the
 * featured image's name to the screen.
 */
public class GalleryListingAdapter extends ListingAdapter<GalleryData> {

    private final Gallery gallery;

    public GalleryListingAdapter(Gallery gallery, ArrayList<GalleryData> dataList) {
        super(gallery, R.layout.gallery_item, dataList);
        this.gallery = gallery;
    }

    @Override
    void bind(View row, GalleryData data) {
        setText(row, R.id.caption, data.getCaption());

        final ImageView thumbnail = (ImageView) row.findViewById(R.id.thumbnail);
        final String url = data.getThumbnail();
        thumbnail.setTag(url);
        thumbnail.setImageDrawable(null);
        new AsyncHttpClient().get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A recycled cell may show another image by now.
                if (url.equals(thumbnail.getTag())) {
                    thumbnail.setImageBitmap(BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // The cell stays without a thumbnail.
                Log.d("GalleryListingAdapter", error.toString());
            }
        });
    }

    @Override
    void onItemClick(GalleryData data) {
        gallery.OnItemClick(data.getFeaturedImage());
    }
}
