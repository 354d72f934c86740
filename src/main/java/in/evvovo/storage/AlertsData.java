/*
 * Holds one admission alert from the API. AlertsListingAdapter shows its title and formatted date,
 * and a tap passes alertId to the Alerts screen.
 */
package in.evvovo.storage;

/**
 * date is kept as the API's yyyy-MM-dd text and is formatted only for display.
 */
public class AlertsData {

    private int alertId;
    private String title;
    private String date;

    public int getAlertId() {
        return alertId;
    }

    public void setAlertId(int alertId) {
        this.alertId = alertId;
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
