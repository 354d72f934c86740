/*
 * Holds one job listing, with a title shown in its row and jobId passed to the Jobs screen on a
 * tap.
 */
package in.evvovo.storage;

public class JobsData {

    private int jobId;
    private String title;

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
