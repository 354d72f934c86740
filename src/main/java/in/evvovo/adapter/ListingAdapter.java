package in.evvovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows over a screen's own data list: each row is bound from its item, and a tap on it is handed
 * to the screen.
 */
abstract class ListingAdapter<T> extends ArrayAdapter<T> {

    private final int layout;

    ListingAdapter(Context context, int layout, ArrayList<T> dataList) {
        super(context, layout, dataList);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        final T data = getItem(position);
        bind(row, data);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick(data);
            }
        });
        return row;
    }

    static void setText(View row, int id, CharSequence text) {
        ((TextView) row.findViewById(id)).setText(text);
    }

    abstract void bind(View row, T data);

    abstract void onItemClick(T data);
}
