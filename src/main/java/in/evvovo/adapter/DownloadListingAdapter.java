/*
 * Lists downloadable files by title. A tap hands the item's attachment, not an id, to the
 * Downloads screen's OnItemClick. The tests show that this saves the file or, when the attachment
 * is blank, shows a toast.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.Downloads;
import in.evvovo.R;
import in.evvovo.storage.DownloadsData;

import java.util.ArrayList;

public class DownloadListingAdapter extends ListingAdapter<DownloadsData> {

    private final Downloads downloads;

    public DownloadListingAdapter(Downloads downloads, ArrayList<DownloadsData> dataList) {
        super(downloads, R.layout.list_row, dataList);
        this.downloads = downloads;
    }

    @Override
    void bind(View row, DownloadsData data) {
        setText(row, R.id.title, data.getTitle());
    }

    @Override
    void onItemClick(DownloadsData data) {
        downloads.OnItemClick(data.getAttachment());
    }
}
