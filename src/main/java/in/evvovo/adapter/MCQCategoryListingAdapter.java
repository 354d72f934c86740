/*
 * Lists MCQ categories in single-line rows that show each category's name. A tap passes the
 * category's numeric id to the MCQCategory screen's OnItemClick.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.MCQCategory;
import in.evvovo.R;
import in.evvovo.storage.MCQCategoryData;

import java.util.ArrayList;

public class MCQCategoryListingAdapter extends ListingAdapter<MCQCategoryData> {

    private final MCQCategory mcqCategory;

    public MCQCategoryListingAdapter(MCQCategory mcqCategory, ArrayList<MCQCategoryData> dataList) {
        super(mcqCategory, R.layout.list_row, dataList);
        this.mcqCategory = mcqCategory;
    }

    @Override
    void bind(View row, MCQCategoryData data) {
        setText(row, R.id.title, data.getCategory());
    }

    @Override
    void onItemClick(MCQCategoryData data) {
        mcqCategory.OnItemClick(data.getCategoryId());
    }
}
