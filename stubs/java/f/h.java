package f;

import android.app.Activity;

/**
 * Stand-in for the AppCompat activity base (shrunk name f.h) that the screens extend; the
 * framework Activity does the work.
 */
public class h extends Activity {
}
