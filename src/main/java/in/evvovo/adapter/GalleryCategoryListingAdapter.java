/*
 * Lists gallery categories in two-line rows, with the title above the description. A tap passes
 * the gallery id to the GalleryCategory screen, and the tests show that this opens that gallery's
 * image grid.
 */
package in.evvovo.adapter;

import android.text.Html;
import android.view.View;

import in.evvovo.GalleryCategory;
import in.evvovo.R;
import in.evvovo.storage.GalleryCategoryData;

import java.util.ArrayList;

public class GalleryCategoryListingAdapter extends ListingAdapter<GalleryCategoryData> {

    private final GalleryCategory galleryCategory;

    public GalleryCategoryListingAdapter(GalleryCategory galleryCategory, ArrayList<GalleryCategoryData> dataList) {
        super(galleryCategory, R.layout.list_row_detail, dataList);
        this.galleryCategory = galleryCategory;
    }

    @Override
    void bind(View row, GalleryCategoryData data) {
        setText(row, R.id.title, data.getGalleryTitle());
        // The description is read as HTML, so its markup is shown as styled text rather than as
        // tags.
        setText(row, R.id.detail, Html.fromHtml(data.getDescription()));
    }

    @Override
    void onItemClick(GalleryCategoryData data) {
        galleryCategory.OnItemClick(data.getGalleryId());
    }
}
