package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * Stand-in for AndroidX's RecyclerView on the framework ListView: d0 scrolls to a position. Its
 * Adapter stands on the framework BaseAdapter: notifyItemInserted refreshes the list.
 */
public class RecyclerView extends ListView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void d0(int position) {
        setSelection(position);
    }

    public abstract static class Adapter extends BaseAdapter {

        public final void notifyItemInserted(int position) {
            // Rebinds every row, where RecyclerView rebinds only the inserted item.
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }
}
