/*
 * Holds one seminar or scholarship entry. The title and HTML description fill its row, and
 * seminarId is what a tap passes to the Seminar screen.
 */
package in.evvovo.storage;

public class SeminarData {

    private int seminarId;
    private String title;
    private String description;

    public int getSeminarId() {
        return seminarId;
    }

    public void setSeminarId(int seminarId) {
        this.seminarId = seminarId;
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
