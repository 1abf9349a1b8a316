/*
 * Exercises EventTask built from different argument combinations. Each test calls one of its
 * one-letter methods and checks the returned value or the rows left in the store. fillStore writes
 * six events and three metadata rows before every test, and closeStore closes the helper after
 * each one.
 */
package app.remittance.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private N1.h store;
    private SQLiteDatabase db;

    @Before
    public void fillStore() {
        store = new N1.h(app, "events.db", new N1.a_2(3));
        db = store.n();
        // Each row is an id, a backend name, an integer (0, 0, 1, 1, 2, 1 in turn) and the payload
        // "payload" plus the id. Ids 1 to 5 share the backend "cct", and id 6 alone uses "fll".
        Object[][] events = {{1, "cct", 0}, {2, "cct", 0}, {3, "cct", 1}, {4, "cct", 1}, {5, "cct", 2}, {6, "fll", 1}};
        for (Object[] e : events) {
            db.execSQL("INSERT INTO events VALUES (?, ?, ?, ?)", new Object[] {e[0], e[1], e[2], "payload" + e[0]});
        }
        // Event 1 gets one pair, event 3 gets two and event 4 gets none, which the metadata
        // assertions below rely on.
        db.execSQL("INSERT INTO event_metadata (event_id, name, value) VALUES (1, 'k1', 'v1'), (3, 'k', 'v'), (3, 'k2', 'v2')");
    }

    @After
    public void closeStore() {
        store.close();
    }

    @Test
    public void loadsTheAskedPriorityThenOthersUpToTheCapWithMetadata() {
        // The expected order is ids 3 and 4 (third column 1), then id 1 (third column 0). So only
        // three of the five cct rows come back, and the fll row is not among them.
        ArrayList result = (ArrayList) new EventTask(0, store, new G1.i_2("cct", null, D1.d.VERY_LOW)).a(db);
        assertEquals(3, result.size());
        long[] ids = {3, 4, 1};
        // Event 4 has no metadata rows yet must come back with an empty map, since comparing
        // Map.of() against null fails.
        List<Map<String, String>> metadata = List.of(Map.of("k", "v", "k2", "v2"), Map.of(), Map.of("k1", "v1"));
        for (int i = 0; i < 3; i++) {
            N1.b_2 event = (N1.b_2) result.get(i);
            assertEquals(ids[i], event.a);
            assertEquals("payload" + ids[i], event.c.a);
            assertEquals(metadata.get(i), event.c.b);
        }
        // The id-1 entry is expected to report DEFAULT in b.c, although VERY_LOW was passed in.
        assertEquals(D1.d.DEFAULT, ((N1.b_2) result.get(2)).b.c);
    }

    @Test
    public void componentValuesAndTracedCreation() {
        assertEquals("made", new EventTask(0, "trace", new d3.b_2(c -> "made")).c(new C4.B_2()));
        C4.B_2 container = new C4.B_2(app);
        assertEquals("28", value(17, container));
        assertEquals("34", value(16, container));
        assertEquals("", value(18, container));
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.type.watch", true);
        assertEquals("watch", value(18, container));
        assertEquals("", value(0, container));
        // An installer name of "store app/2" is expected back as "store_app_2", with the space and
        // the slash each turned into an underscore.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "store app/2");
        assertEquals("store_app_2", value(0, container));
    }

    private static String value(int kind, C4.B_2 container) {
        x3.a_2 pair = (x3.a_2) new EventTask(11, "name", new G1.q_2(kind)).c(container);
        assertEquals("name", pair.a);
        return pair.b;
    }

    @Test
    public void deletesListedEventsAndRecordsDroppedCounts() {
        // An empty id list deletes nothing, while ids 1 and 2 remove exactly two of the six rows.
        new EventTask(0, new M1.l_2(store, null), List.of()).f();
        assertEquals(6, DatabaseUtils.queryNumEntries(db, "events"));
        new EventTask(0, new M1.l_2(store, null), List.of(1L, 2L)).f();
        assertEquals(4, DatabaseUtils.queryNumEntries(db, "events"));
        // Map.of gives an immutable map, so the counts are copied into a HashMap before being
        // passed in.
        EventTask dropped = new EventTask(1, new M1.l_2(null, store), new HashMap<>(Map.of("cct", 2, "fll", 5)));
        dropped.f();
        // Running the same task twice adds up: cct's 2 recorded twice is read back as 4 for that
        // reason.
        dropped.f();
        assertEquals(4, DatabaseUtils.longForQuery(db,
                "SELECT events_dropped_count FROM log_event_dropped WHERE backend_name = ? AND reason = ?",
                new String[] {"cct", "INVALID_PAYLOD"}));
    }

    @Test
    public void handsTheIntentOnAndDropsTheFinishedTask() {
        Intent intent = new Intent("com.ixvevex.remittance.EVENT");
        // assertSame shows that the broadcast carries the very Intent object passed in.
        new EventTask(0, new v3.f_2(app), intent).b(new m2.n_2());
        assertSame(intent, shadowOf(app).getBroadcastIntents().get(0));
        v3.i_2 cache = new v3.i_2();
        m2.n_2 task = new m2.n_2();
        cache.b.put("id", task);
        // d is expected to return its argument and to take the "id" entry out of cache.b.
        assertSame(task, new EventTask(0, cache, "id").d(task));
        assertFalse(cache.b.containsKey("id"));
    }
}
