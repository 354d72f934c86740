/*
 * Binds each alert to a two-line row holding its title and its date, which
 * SpitechUtility.getMyDate turns into dd-MMM-yyyy. A tap passes the alert's id to the Alerts
 * screen's OnItemClick.
 */
package in.evvovo.adapter;

import android.view.View;

import in.evvovo.Alerts;
import in.evvovo.R;
import in.evvovo.spitech.SpitechUtility;
import in.evvovo.storage.AlertsData;

import java.util.ArrayList;

public class AlertsListingAdapter extends ListingAdapter<AlertsData> {

    private final Alerts alerts;

    public AlertsListingAdapter(Alerts alerts, ArrayList<AlertsData> dataList) {
        super(alerts, R.layout.list_row_detail, dataList);
        this.alerts = alerts;
    }

    @Override
    void bind(View row, AlertsData data) {
        setText(row, R.id.title, data.getTitle());
        // A date that doesn't parse as yyyy-MM-dd is shown as it came.
        setText(row, R.id.detail, SpitechUtility.getMyDate("dd-MMM-yyyy", data.getDate()));
    }

    @Override
    void onItemClick(AlertsData data) {
        alerts.OnItemClick(data.getAlertId());
    }
}
