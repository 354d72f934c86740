/*
 * Lists mnemonics by title, reusing the DownloadsData shape of the downloads list. A tap hands the
 * attachment to the Mnemonics screen, and the tests show that this downloads the file.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.Mnemonics;
import in.evvovo.R;
import in.evvovo.storage.DownloadsData;

import java.util.ArrayList;

public class MnenomicsListingAdapter extends ListingAdapter<DownloadsData> {

    private final Mnemonics mnemonics;

    public MnenomicsListingAdapter(Mnemonics mnemonics, ArrayList<DownloadsData> dataList) {
        super(mnemonics, R.layout.list_row, dataList);
        this.mnemonics = mnemonics;
    }

    @Override
    void bind(View row, DownloadsData data) {
        setText(row, R.id.title, data.getTitle());
    }

    @Override
    void onItemClick(DownloadsData data) {
        mnemonics.OnItemClick(data.getAttachment());
    }
}
