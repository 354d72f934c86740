package in.evvovo.adapter;

import android.view.View;

import in.evvovo.MCQSubjects;
import in.evvovo.R;
import in.evvovo.storage.MCQSubjectData;

import java.util.ArrayList;

public class MCQSubjectListingAdapter extends ListingAdapter<MCQSubjectData> {

    private final MCQSubjects mCQSubjects;

    public MCQSubjectListingAdapter(MCQSubjects mCQSubjects, ArrayList<MCQSubjectData> dataList) {
        super(mCQSubjects, R.layout.list_row, dataList);
        this.mCQSubjects = mCQSubjects;
    }

    @Override
    void bind(View row, MCQSubjectData data) {
        setText(row, R.id.title, data.getSubject());
    }

    @Override
    void onItemClick(MCQSubjectData data) {
        mCQSubjects.OnItemClick(data.getSubjectId());
    }
}
