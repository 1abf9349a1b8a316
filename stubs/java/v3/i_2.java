package v3;

import androidx.collection.ArrayMap;

/**
 * Stand-in for Firebase's pending-request cache (shrunk name v3.i_2): b maps ids to tasks.
 */
public class i_2 {
    public final ArrayMap b = new ArrayMap();
}
