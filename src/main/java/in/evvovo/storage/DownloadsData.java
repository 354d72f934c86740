/*
 * Holds one downloadable item, shared by the downloads and mnemonics lists. The title is shown,
 * and attachment is what a tap hands on.
 */
package in.evvovo.storage;

public class DownloadsData {

    private int downloadId;
    private String title;
    /**
     * The tests show that a blank attachment gives a "There is no attachment" toast instead of a
     * download.
     */
    private String attachment;

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
