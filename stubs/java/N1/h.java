package N1;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for Firebase's SQLite event store (shrunk name N1.h). Events live in "events" (_id,
 * backend_name, priority, payload) with their metadata in "event_metadata" (event_id, name,
 * value); dropped-event counts per reason and backend live in "log_event_dropped".
 */
public class h extends SQLiteOpenHelper {
    public final a_2 i;

    public h(Context context, String name, a_2 config) {
        super(context, name, null, 1);
        this.i = config;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL,"
                + " priority INTEGER NOT NULL, payload TEXT)");
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL,"
                + " name TEXT NOT NULL, value TEXT NOT NULL)");
        db.execSQL("CREATE TABLE log_event_dropped (backend_name TEXT NOT NULL, reason TEXT NOT NULL,"
                + " events_dropped_count INTEGER NOT NULL, PRIMARY KEY (backend_name, reason))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public final SQLiteDatabase n() {
        return getWritableDatabase();
    }

    /** Up to limit events of the source's backend and priority, oldest first. */
    public final ArrayList q(SQLiteDatabase db, G1.i_2 source, int limit) {
        ArrayList<b_2> events = new ArrayList<>();
        try (Cursor cursor = db.query("events", new String[] {"_id", "payload"},
                "backend_name = ? AND priority = ?",
                new String[] {source.a, String.valueOf(source.c.ordinal())},
                null, null, "_id", String.valueOf(limit))) {
            while (cursor.moveToNext()) {
                events.add(new b_2(cursor.getLong(0), source, new G1.h(cursor.getString(1), new HashMap<>())));
            }
        }
        return events;
    }

    /** Adds count to the dropped events recorded for this reason and backend. */
    public final void r(long count, J1.c_2 reason, String backend) {
        n().execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT (backend_name, reason)"
                + " DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
                new Object[] {backend, reason.name(), count});
    }

    /** The ids as an SQL list: [1, 2, 3] gives "(1,2,3)". */
    public static String t(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            list.append(((Number) it.next()).longValue()).append(it.hasNext() ? "," : "");
        }
        return list.append(')').toString();
    }
}
