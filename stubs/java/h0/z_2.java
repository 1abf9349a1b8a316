package h0;

import android.widget.BaseAdapter;

/**
 * Stand-in for RecyclerView's adapter base (shrunk name h0.z_2) on the framework BaseAdapter:
 * a.c(position) tells the list that an item was inserted.
 */
public abstract class z_2 extends BaseAdapter {

    public class Observable {
        public final void c(int position) {
            notifyDataSetChanged();
        }
    }

    public final Observable a = new Observable();

    @Override
    public long getItemId(int position) {
        return position;
    }
}
