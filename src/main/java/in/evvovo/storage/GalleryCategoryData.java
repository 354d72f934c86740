/*
 * Holds one gallery category. The title and HTML description fill its row, and galleryId is what a
 * tap passes to the GalleryCategory screen.
 */
package in.evvovo.storage;

public class GalleryCategoryData {

    private int galleryId;
    private String galleryTitle;
    /**
     * The description holds HTML, which is rendered through Html.fromHtml in the list row.
     */
    private String description;

    public int getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
