/*
 * Holds one study package. The title and HTML description fill its row, and packageId is what a
 * tap passes to the Packages screen.
 */
package in.evvovo.storage;

public class PackageData {

    private int packageId;
    private String title;
    private String description;

    public int getPackageId() {
        return packageId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
