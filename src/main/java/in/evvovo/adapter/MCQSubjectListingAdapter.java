/*
 * Lists MCQ subjects in single-line rows that show each subject's name. A tap passes the subject's
 * numeric id to the MCQSubjects screen's OnItemClick.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.MCQSubjects;
import in.evvovo.R;
import in.evvovo.storage.MCQSubjectData;

import java.util.ArrayList;

public class MCQSubjectListingAdapter extends ListingAdapter<MCQSubjectData> {

    private final MCQSubjects mcqSubjects;

    public MCQSubjectListingAdapter(MCQSubjects mcqSubjects, ArrayList<MCQSubjectData> dataList) {
        super(mcqSubjects, R.layout.list_row, dataList);
        this.mcqSubjects = mcqSubjects;
    }

    @Override
    void bind(View row, MCQSubjectData data) {
        setText(row, R.id.title, data.getSubject());
    }

    @Override
    void onItemClick(MCQSubjectData data) {
        mcqSubjects.OnItemClick(data.getSubjectId());
    }
}
