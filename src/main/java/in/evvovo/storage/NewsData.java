/*
 * Holds one news item from the API. NewsListingAdapter shows its title and formatted date, and a
 * tap passes newsId to the News screen.
 */
package in.evvovo.storage;

public class NewsData {

    private int newsId;
    private String title;
    /**
     * The date stays as the API's yyyy-MM-dd text and is formatted only for display.
     */
    private String date;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
