/*
 * Holds one gallery image. GalleryListingAdapter shows its caption with a thumbnail fetched from
 * the thumbnail url, and a tap hands on featuredImage.
 */
package in.evvovo.storage;

public class GalleryData {

    private int imageId;
    private String caption;
    /**
     * The thumbnail is fetched directly as a url, so it must be a full address.
     */
    private String thumbnail;
    private int galleryId;
    /**
     * This is what a tap hands to the Gallery screen, not the thumbnail; in the tests, it is the
     * file that gets downloaded.
     */
    private String featuredImage;

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setGalleryId(int galleryId) {
        this.galleryId = galleryId;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }
}
