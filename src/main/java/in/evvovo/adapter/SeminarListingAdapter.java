/*
 * Lists seminars in two-line rows, with the title above a description shown as rendered HTML. A
 * tap passes the seminar's numeric id to the Seminar screen's OnItemClick.
 */
package in.evvovo.adapter;

import android.text.Html;
import android.view.View;

import in.evvovo.Seminar;
import in.evvovo.R;
import in.evvovo.storage.SeminarData;

import java.util.ArrayList;

public class SeminarListingAdapter extends ListingAdapter<SeminarData> {

    private final Seminar seminar;

    public SeminarListingAdapter(Seminar seminar, ArrayList<SeminarData> dataList) {
        super(seminar, R.layout.list_row_detail, dataList);
        this.seminar = seminar;
    }

    @Override
    void bind(View row, SeminarData data) {
        setText(row, R.id.title, data.getTitle());
        setText(row, R.id.detail, Html.fromHtml(data.getDescription()));
    }

    @Override
    void onItemClick(SeminarData data) {
        seminar.OnItemClick(data.getSeminarId());
    }
}
