/*
 * Lists download categories in single-line rows that show each category's name. A tap passes the
 * category's numeric id to the DownloadCategory screen's OnItemClick. The tests show that tapping
 * a category opens Downloads with that category's files.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.DownloadCategory;
import in.evvovo.R;
import in.evvovo.storage.DownloadCategoryData;

import java.util.ArrayList;

public class DownloadCategoryListingAdapter extends ListingAdapter<DownloadCategoryData> {

    private final DownloadCategory downloadCategory;

    public DownloadCategoryListingAdapter(DownloadCategory downloadCategory, ArrayList<DownloadCategoryData> dataList) {
        super(downloadCategory, R.layout.list_row, dataList);
        this.downloadCategory = downloadCategory;
    }

    @Override
    void bind(View row, DownloadCategoryData data) {
        setText(row, R.id.title, data.getCategory());
    }

    @Override
    void onItemClick(DownloadCategoryData data) {
        downloadCategory.OnItemClick(data.getCategoryId());
    }
}
