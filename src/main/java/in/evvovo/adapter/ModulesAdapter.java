/*
 * Builds the home screen's module strip as text tiles from two parallel arrays, one of tags and
 * one of labels. Each tile shows a label, and a tap sends the tag at the same index to
 * HomeActivity.moduleClick, so the context given must be a HomeActivity.
 */
package in.evvovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import in.evvovo.HomeActivity;
import in.evvovo.R;

/**
 * Text tiles of the home screen's module strip. A tap hands the tile's module tag to
 * HomeActivity.moduleClick.
 */
public class ModulesAdapter extends BaseAdapter {

    /**
     * The two arrays are parallel, so index i's label is the one shown and index i's tag is the
     * one sent. They must keep the same order and length, since getCount counts only tags.
     */
    private static final String[] TAGS = {"module_join", "module_GPAT", "module_nipar", "module_GDC", "module_share"};
    private static final String[] LABELS = {"Join Us", "GPAT", "NIPER", "GDC", "Share App"};

    private final Context context;
    private final String[] tags;
    private final String[] labels;

    public ModulesAdapter(Context context) {
        this(context, TAGS, LABELS);
    }

    /**
     * Lets ModulesGridAdapter pass in its own parallel arrays; the references are stored as given.
     */
    ModulesAdapter(Context context, String[] tags, String[] labels) {
        this.context = context;
        this.tags = tags;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return tags.length;
    }

    @Override
    public Object getItem(int position) {
        return tags[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses a recycled tile when one is offered. The root of module_tile must be a TextView,
        // or the cast fails.
        TextView tile = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.module_tile, parent, false));
        tile.setText(labels[position]);
        // The listener is set again on every call, so a recycled tile sends its new position's tag
        // and not its old one.
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((HomeActivity) context).moduleClick(tags[position]);
            }
        });
        return tile;
    }
}
