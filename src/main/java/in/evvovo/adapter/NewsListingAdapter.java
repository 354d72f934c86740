/*
 * Binds each news item to a two-line row holding its title and its date, which
 * SpitechUtility.getMyDate turns into dd-MMM-yyyy. A tap passes the news id to the News screen's
 * OnItemClick.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.News;
import in.evvovo.R;
import in.evvovo.spitech.SpitechUtility;
import in.evvovo.storage.NewsData;

import java.util.ArrayList;

public class NewsListingAdapter extends ListingAdapter<NewsData> {

    private final News news;

    public NewsListingAdapter(News news, ArrayList<NewsData> dataList) {
        super(news, R.layout.list_row_detail, dataList);
        this.news = news;
    }

    @Override
    void bind(View row, NewsData data) {
        setText(row, R.id.title, data.getTitle());
        setText(row, R.id.detail, SpitechUtility.getMyDate("dd-MMM-yyyy", data.getDate()));
    }

    @Override
    void onItemClick(NewsData data) {
        news.OnItemClick(data.getNewsId());
    }
}
