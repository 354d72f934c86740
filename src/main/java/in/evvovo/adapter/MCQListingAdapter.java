/*
 * Lists questions in single-line rows. A tap passes the question's queId, not its shown number, to
 * the MCQ screen.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.MCQ;
import in.evvovo.R;
import in.evvovo.storage.MCQData;

import java.util.ArrayList;

public class MCQListingAdapter extends ListingAdapter<MCQData> {

    private final MCQ mcq;

    public MCQListingAdapter(MCQ mcq, ArrayList<MCQData> dataList) {
        super(mcq, R.layout.list_row, dataList);
        this.mcq = mcq;
    }

    @Override
    void bind(View row, MCQData data) {
        // For example, quesNo 3 with short question "Define pH" shows as "3. Define pH".
        setText(row, R.id.title, data.getQuesNo() + ". " + data.getShortQuestion());
    }

    @Override
    void onItemClick(MCQData data) {
        mcq.OnItemClick(data.getQueId());
    }
}
