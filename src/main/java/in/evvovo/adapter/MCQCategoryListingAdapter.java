package in.evvovo.adapter;

import android.view.View;

import in.evvovo.MCQCategory;
import in.evvovo.R;
import in.evvovo.storage.MCQCategoryData;

import java.util.ArrayList;

public class MCQCategoryListingAdapter extends ListingAdapter<MCQCategoryData> {

    private final MCQCategory mCQCategory;

    public MCQCategoryListingAdapter(MCQCategory mCQCategory, ArrayList<MCQCategoryData> dataList) {
        super(mCQCategory, R.layout.list_row, dataList);
        this.mCQCategory = mCQCategory;
    }

    @Override
    void bind(View row, MCQCategoryData data) {
        setText(row, R.id.title, data.getCategory());
    }

    @Override
    void onItemClick(MCQCategoryData data) {
        mCQCategory.OnItemClick(data.getCategoryId());
    }
}
