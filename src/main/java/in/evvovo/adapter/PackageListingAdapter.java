/*
 * Lists packages in two-line rows, with the title above a description shown as rendered HTML. A
 * tap passes the package's numeric id to the Packages screen's OnItemClick.
 */
package in.evvovo.adapter;

import android.text.Html;
import android.view.View;

import in.evvovo.Packages;
import in.evvovo.R;
import in.evvovo.storage.PackageData;

import java.util.ArrayList;

public class PackageListingAdapter extends ListingAdapter<PackageData> {

    private final Packages packages;

    public PackageListingAdapter(Packages packages, ArrayList<PackageData> dataList) {
        super(packages, R.layout.list_row_detail, dataList);
        this.packages = packages;
    }

    @Override
    void bind(View row, PackageData data) {
        setText(row, R.id.title, data.getTitle());
        setText(row, R.id.detail, Html.fromHtml(data.getDescription()));
    }

    @Override
    void onItemClick(PackageData data) {
        packages.OnItemClick(data.getPackageId());
    }
}
