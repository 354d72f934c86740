/*
 * Holds one download category. Its name is shown in the list, and categoryId is what a tap passes
 * to the DownloadCategory screen.
 */
package in.evvovo.storage;

public class DownloadCategoryData {

    private int categoryId;
    private String category;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
