/*
 * Routes one object through many callback interfaces, picking behaviour by the kind field that is
 * fixed at construction together with a target and an argument. The a method loads event records
 * from a SQLite database for one source, tops the batch up from the other priorities until a limit
 * is reached, then attaches each record's metadata rows. The c method answers a container lookup
 * either inside a trace section or, for kind 11, with a label paired with a value read from the
 * device. The other methods delete event rows, record invalid-payload counts, check a drawn unlock
 * pattern and handle server JSON replies for the chat, login and registration screens.
 */
package app.remittance.events;

import C4.B_2;

import E0.w_2;

import G1.q_2;

import M1.l_2;

import S0.B0_2;

import actions.ScrollRunnable;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import callbacks.DelayedRunnable;

import com.android.volley.Response;
import com.ixvevex.remittance.MainActivity;
import com.ixvevex.remittance.activities.DashboardActivity;
import com.ixvevex.remittance.activities.group_chat.GroupActivity;
import com.ixvevex.remittance.activities.live_chat.LiveChatActivity;
import com.ixvevex.remittance.auth.LoginActivity;
import com.ixvevex.remittance.auth.RegisterActivity;
import com.ixvevex.remittance.extras.PatternView;
import com.ixvevex.remittance.models.Chats;
import com.ixvevex.remittance.models.GroupChat;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import m2.n_2;

import org.json.JSONException;
import org.json.JSONObject;

// Callback shared by several listeners; kind selects which behaviour runs.
public final class EventTask implements O1.b_2, N1.f_2, Response.Listener<JSONObject>, PatternView.OnPatternListener, m2.d, m2.a_2, d3.e_2 {

  /**
   * Selects the branch taken in c, f and onResponse; a, b, d and onPatternComplete ignore it.
   */
  public final int kind;
  /**
   * Object the callback acts on; its runtime type depends on kind and on which interface method
   * runs, and each method casts it without a check.
   */
  public final Object target;
  /**
   * Second value paired with target, such as a message string, an intent, a key, a map or a list
   * of ids; each method casts it to the type it expects.
   */
  public final Object argument;

  /**
   * Stores the three values as given; nothing checks that they match the casts the chosen kind
   * performs later.
   */
  public EventTask(int id, Object info, Object eventInfo) {
    this.kind = id;
    this.target = info;
    this.argument = eventInfo;
  }

  /**
   * Reads up to the limit b of records for the source's own priority through q, then asks q at
   * each other priority, in enum order, for only the room still left. Example: with a limit of 10
   * and 4 records found at the source priority, the next priority is queried with a limit of 6,
   * and the loop stops once the batch is full. Records that have metadata rows are then rebuilt
   * with those rows added to their attributes.
   */
  @Override
  public final Object a(Object argument) {
    SQLiteDatabase target = (SQLiteDatabase) argument;

    N1.h eventData = (N1.h) this.target;

    N1.a_2 schedulerConfig = eventData.i;
    int maxHitsThisDoodle = schedulerConfig.b;
    G1.i_2 source = (G1.i_2) this.argument;
    ArrayList result = eventData.q(target, source, maxHitsThisDoodle);

    D1.d[] values = D1.d.values();
    for (int i = 0; i < values.length; i++) {
      D1.d priority = values[i];
      // The source priority was already queried above, so it is skipped to avoid fetching the same
      // records twice.
      if (priority == source.c) {
        continue;
      }
      // Checked before each extra query, so no further query runs once b records are held.
      int remainingEvents = schedulerConfig.b - result.size();
      if (remainingEvents <= 0) {
        break;
      }

      // The new builder copies the source's a and b fields and takes the loop priority; q() then
      // produces the filter passed to eventData.q.
      w_2 newFilter = G1.i_2.a();
      newFilter.O(source.a);
      if (priority == null) {
        throw new NullPointerException("Null priority");
      }
      newFilter.g_2 = priority;
      newFilter.h_2 = source.b;

      result.addAll(eventData.q(target, newFilter.q(), remainingEvents));
    }

    // Groups metadata rows by event id, so each record is rebuilt only once in the pass below.
    HashMap metadataByEvent = new HashMap();
    // Builds an IN clause from the record ids; for example, ids 5 and 9 give event_id IN (5,9).
    StringBuilder ids = new StringBuilder();
    ids.append("event_id IN (");
    for (int i = 0; i < result.size(); i++) {
      N1.b_2 eventRecord = (N1.b_2) result.get(i);
      ids.append(eventRecord.a);
      if (i < result.size() - 1) {
        ids.append(',');
      }
    }
    ids.append(')');
    String queryString = ids.toString();

    Cursor cursor =
      target.query(
        "event_metadata",
        new String[] {"event_id", "name", "value"},
        queryString,
        null,
        null,
        null,
        null);
    // The finally block closes the cursor even if reading a row throws.
    try {
      while (cursor.moveToNext()) {
        long eventId = cursor.getLong(0);

        Set entries = (Set) metadataByEvent.get(eventId);
        if (entries == null) {
          entries = new HashSet();
          metadataByEvent.put(eventId, entries);
        }
        String name = cursor.getString(1);
        String value = cursor.getString(2);
        N1.g eventMetadata = new N1.g(name, value);
        entries.add(eventMetadata);
      }
    } finally {
      cursor.close();
    }

    // A ListIterator lets each record be replaced in place with set, which keeps the list order.
    ListIterator<N1.b_2> iterator = result.listIterator();
    while (iterator.hasNext()) {
      N1.b_2 eventRecord = iterator.next();
      long eventId = eventRecord.a;

      // Records with no metadata rows are kept unchanged.
      if (!metadataByEvent.containsKey(eventId)) {
        continue;
      }

      // Copies the record's attributes into a builder, adds every metadata pair, and builds a new
      // attribute object; the new record keeps the old id and b field.
      B0_2 builder = eventRecord.c.c();
      for (N1.g eventMetadata : ((Set<N1.g>) metadataByEvent.get(eventId))) {
        String key = eventMetadata.a;
        String value = eventMetadata.b;
        builder.b(key, value);
      }
      G1.h eventAttrs = builder.d();
      N1.b_2 newRecord = new N1.b_2(eventId, eventRecord.b, eventAttrs);
      iterator.set(newRecord);
    }
    return result;
  }

  /**
   * For the default kind, the call to provider.f.c runs inside a trace section named by target,
   * and the finally block ends the section even when that call throws. Kind 11 reads the Context
   * from the container and returns target paired with a value that is chosen by the argument's f
   * field.
   */
  @Override
  public final Object c(B_2 container) {
    switch(this.kind) {
      default:
            String tag = (String) this.target;
            d3.b_2 provider = (d3.b_2) this.argument;
            try {
              Trace.beginSection(tag);
              return provider.f.c(container);
            } finally {
              Trace.endSection();
            } 
      case 11:
        Context context = (Context) container.a(Context.class);
        String v = null;
        String installerPackageName = null;
        // Case 17 gives the min SDK, 16 the target SDK, 18 a device form factor, and any other
        // value the installer package.
        switch (((q_2) this.argument).f) {
          case 17:
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            // A missing ApplicationInfo yields an empty value instead of null.
            if (applicationInfo == null) {
              v = "";
            } else {
              v = String.valueOf(applicationInfo.minSdkVersion);
            }
            return new x3.a_2((String) this.target, v);

          case 16:
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
              v = "";
            } else {
              v = String.valueOf(appInfo.targetSdkVersion);
            }
            return new x3.a_2((String) this.target, v);

          case 18:
            // Features are checked in a fixed order, so a device reporting several types gets the
            // first match. The embedded feature is only queried on API level 26 or newer;
            // otherwise the value is empty.
            int deviceType = Build.VERSION.SDK_INT;
            if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
              v = "tv";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
              v = "watch";
            } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
              v = "auto";
            } else if (deviceType >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
              v = "embedded";
            } else {
              v = "";
            }
            return new x3.a_2((String) this.target, v);
          default:
            String installerPackage =
              context.getPackageManager().getInstallerPackageName(context.getPackageName());
            // When no installer is recorded the value is empty; otherwise the name passes through
            // FirebaseCommonRegistrar.a before it is returned.
            if (installerPackage != null) {
              installerPackageName = FirebaseCommonRegistrar.a(installerPackage);
            } else {
              installerPackageName = "";
            }
            return new x3.a_2((String) this.target, installerPackageName);
        }
    }
  }

  /**
   * On completion, passes the intent held in argument to the target's a method; the task itself is
   * not read.
   */
  @Override
  public final void b(n_2 task) {
    ((v3.f_2) this.target).a((Intent) this.argument);
  }

  /**
   * Removes the task's key from the cache map while holding the cache's own lock, then returns the
   * same task so the chain continues with it.
   */
  @Override
  public final Object d(n_2 completedTask) {
    v3.i_2 resultCache = (v3.i_2) this.target;
    String taskId = (String) this.argument;
    synchronized (resultCache) {
      resultCache.b.remove(taskId);
    }
    return completedTask;
  }

  /**
   * Joins the drawn pattern's integers into a digit string and compares it with the stored pattern
   * string. For example, values 0, 4 and 8 give "048".
   */
  @Override
  public final void onPatternComplete(ArrayList argument) {
    LoginActivity loginActivity = (LoginActivity) this.target;
    StringBuilder patternCode = new StringBuilder();
    ArrayList pattern = argument;
    Iterator it = pattern.iterator();
    while (it.hasNext()) {
      Integer itNext = (Integer) it.next();
      patternCode.append(itNext.intValue());
    }
    PatternView patLock = (PatternView) this.argument;
    String storedPattern = loginActivity.prefManager.preferences.getString("pattern", "");
    if (patternCode.toString().equals(storedPattern)) {
      // The stored username and password are reused, and requestLogin runs only when both are
      // non-null.
      String username = loginActivity.prefManager.preferences.getString("username", "");
      String password = loginActivity.prefManager.getPassword();
      if (username != null && password != null) {
        loginActivity.requestLogin(username, password);
      }
    } else {
      // The failure count is persisted, so it survives restarts. It is reset to 0 only by a
      // successful login in onResponse.
      loginActivity.failedAttempts++;
      SharedPreferences.Editor editor = loginActivity.prefManager.editor;
      editor.putInt("failed_attempts", loginActivity.failedAttempts);
      editor.apply();
      // From the third failure since the last reset, the pattern and auth views are hidden and the
      // main layout is shown; earlier failures only show a toast.
      if (loginActivity.failedAttempts >= 3) {
        loginActivity.mainLayout.setVisibility(View.VISIBLE);
        patLock.setVisibility(View.GONE);
        loginActivity.authLayout.setVisibility(View.GONE);
      } else {
        Toast.makeText(
                loginActivity,
                2131952093,
                android.widget.Toast.LENGTH_SHORT)
            .show();
      }
    }
    // The pattern is cleared on both outcomes, so the next attempt starts from an empty grid.
    patLock.clearPattern();
  }

  /**
   * For the default kind, each backend name in the map has its count recorded under the
   * invalid-payload reason, through r on the object held in the config's i field. Kind 0 deletes
   * event rows by id.
   */
  @Override
  public final Object f() {
    switch(this.kind) {
      default:
        l_2 schedulerConfig = (l_2) this.target;
        HashMap source = (HashMap) this.argument;
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
          String backendName = (String) entry.getKey();
          long eventCountHit = ((Integer) entry.getValue()).intValue();
          ((N1.h) schedulerConfig.i).r(eventCountHit, J1.c_2.INVALID_PAYLOD, backendName);
        }
        return null;

      case 0:
        N1.h database = (N1.h) ((l_2) this.target).c;
        Iterable ids = (Iterable) this.argument;
        // The DELETE runs only when ids is non-empty, so no statement is built from an empty id
        // list.
        if (ids.iterator().hasNext()) {
          String statement = "DELETE FROM events WHERE _id in " + N1.h.t(ids);
          database.n().compileStatement(statement).execute();
        }
        return null;
    } 
  }

  /**
   * Each branch parses the server reply and handles a JSONException inside that branch. The
   * exception is either logged or used only to close a dialog, so the screen is otherwise left as
   * it was.
   */
  @Override
  public final void onResponse(JSONObject fetchRequestLists) {
    switch(this.kind) {
      default: {
            // When the live-chat send succeeds, the sent text becomes a new local item stamped
            // with the stored user id, or 0 if none is stored. The list scrolls to that item and
            // the input clears, and the server's message is handed to a DelayedRunnable 100 ms
            // later.
            LiveChatActivity liveChatActivity = (LiveChatActivity) this.target;
            String msg = (String) this.argument;
            try {
              boolean success = fetchRequestLists.getBoolean("success");
              if (success) {
                String apiResponse = fetchRequestLists.getString("message");
                Chats chatInstance = new Chats();
                chatInstance.userId = liveChatActivity.prefManager.preferences.getInt("user_id", 0);
                chatInstance.message = msg;
                liveChatActivity.messages.add(chatInstance);
                liveChatActivity.adapter.notifyItemInserted(liveChatActivity.messages.size() - 1);

                // Scrolls at once and also posts a ScrollRunnable to run later from the view's
                // queue.
                liveChatActivity.recyclerView.d0(liveChatActivity.messages.size() - 1);
                liveChatActivity.recyclerView.post(new ScrollRunnable(18, liveChatActivity));

                liveChatActivity.messageInput.setText("");

                new Handler().postDelayed(new DelayedRunnable(14, liveChatActivity, apiResponse), 100);
              }
            } catch (JSONException e) {
              Log.e("@@@", "Error1: " + e.getMessage());
            }
            return;
      }

      case 3: {
        // Kind 3 follows the same flow as the live-chat branch, but the new item also carries the
        // shared DashboardActivity.userName.
        GroupActivity groupActivity = (GroupActivity) this.target;
        String msg = (String) this.argument;
        try {
          boolean success = fetchRequestLists.getBoolean("success");
          if (success) {
            String apiResponse = fetchRequestLists.getString("message");
            GroupChat groupChatInstance = new GroupChat();
            groupChatInstance.userId = groupActivity.prefManager.preferences.getInt("user_id", 0);
            groupChatInstance.userName = DashboardActivity.userName;
            groupChatInstance.message = msg;
            groupActivity.messages.add(groupChatInstance);
            groupActivity.adapter.notifyItemInserted(groupActivity.messages.size() - 1);

            groupActivity.recyclerView.d0(groupActivity.messages.size() - 1);
            groupActivity.recyclerView.post(new ScrollRunnable(16, groupActivity));

            groupActivity.messageInput.setText("");

            new Handler().postDelayed(new DelayedRunnable(13, groupActivity, apiResponse), 100);
          }
        } catch (JSONException e) {
          Log.e("@@@", "Error1: " + e.getMessage());
        }
        return;
      }

      case 4: {
        // Kind 4 handles the login reply, and the loading dialog is closed first so it closes on
        // every outcome.
        LoginActivity loginActivity = (LoginActivity) this.target;
        String phone = (String) this.argument;
        loginActivity.loadingDialog.dismiss();
        try {
          if (fetchRequestLists.has("success") && fetchRequestLists.getBoolean("success")) {
            JSONObject data = fetchRequestLists.getJSONObject("data");
            String token = data.getString("token");
            // The saved username is read from the phone field, while argument is passed to
            // saveCredentials as the second value.
            String phone_number = loginActivity.phoneInput.getText().toString().trim();
            SharedPreferences.Editor editor = loginActivity.prefManager.editor;
            editor.putString("username", phone_number);
            editor.apply();
            loginActivity.prefManager.saveCredentials(phone_number, phone);
            SharedPreferences.Editor editor2 = loginActivity.prefManager.editor;
            editor2.putString("auth_phone", phone_number);
            editor2.apply();
            // Any failure reading the country picker is swallowed, so a missing code never stops
            // the login from finishing.
            try {
              String countryCode = loginActivity.countryPicker.getSelectedCountryNameCode();
              if (countryCode != null && !countryCode.isEmpty()) {
                SharedPreferences.Editor editor3 = loginActivity.prefManager.editor;
                editor3.putString("country_code", countryCode);
                editor3.apply();
              }
            } catch (Exception ignored) {
            }
            SharedPreferences.Editor editor4 = loginActivity.prefManager.editor;
            editor4.putString("auth_token", token);
            editor4.apply();
            loginActivity.phoneInput.setText("");
            loginActivity.passwordInput.setText("");
            // A successful login resets the failure counter both in memory and in preferences,
            // which ends the lockout counted in onPatternComplete.
            loginActivity.failedAttempts = 0;
            SharedPreferences.Editor editor5 = loginActivity.prefManager.editor;
            editor5.putInt("failed_attempts", 0);
            editor5.apply();

            // Calling finish after starting MainActivity removes the login screen, so Back does
            // not return to it.
            Intent intent = new Intent(loginActivity, MainActivity.class);
            loginActivity.startActivity(intent);
            loginActivity.finish();
          } else if (fetchRequestLists.has("message")) {
            loginActivity.loginButton.setEnabled(true);
            JSONObject message = fetchRequestLists.getJSONObject("message");
            if (message.has("phone")) {
              String phoneEmptyError = message.getString("phone");
              loginActivity.phoneInput.requestFocus();
              loginActivity.phoneInput.setError(phoneEmptyError);
              Toast.makeText(loginActivity, phoneEmptyError, Toast.LENGTH_SHORT).show();
              loginActivity.loginButton.setEnabled(true);
            }
            if (message.has("password")) {
              String passwordEmptyError = message.getString("password");
              loginActivity.passwordInput.requestFocus();
              loginActivity.passwordInput.setError(passwordEmptyError);
              Toast.makeText(loginActivity, passwordEmptyError, Toast.LENGTH_SHORT).show();
              loginActivity.loginButton.setEnabled(true);
            }
          }
        } catch (JSONException e) {
          loginActivity.loadingDialog.dismiss();
        }
        return;
      }

      case 6: {
        // Kind 6 handles the registration reply. Because message is read before success, a reply
        // without a message goes straight to the catch.
        RegisterActivity registerActivity = (RegisterActivity) this.target;
        String phone = (String) this.argument;
        try {
          registerActivity.loading.dismiss();
          String message = fetchRequestLists.getString("message");
          boolean success = fetchRequestLists.has("success") && fetchRequestLists.getBoolean("success");
          if (success) {
            JSONObject data = fetchRequestLists.getJSONObject("data");
            Toast.makeText(registerActivity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            // When data has no token, only the toast appears and no navigation happens.
            if (data.has("token")) {
              String token = data.getString("token");
              SharedPreferences.Editor tokenEditor = registerActivity.preferenceManager.editor;
              tokenEditor.putString("auth_token", token);
              tokenEditor.apply();
              String phoneNumber = registerActivity.phoneInput.getText().toString().trim();
              SharedPreferences.Editor editor = registerActivity.preferenceManager.editor;
              editor.putString("username", phoneNumber);
              editor.apply();
              registerActivity.preferenceManager.saveCredentials(phoneNumber, phone);
              SharedPreferences.Editor editor2 = registerActivity.preferenceManager.editor;
              editor2.putString("auth_phone", phoneNumber);
              editor2.apply();
              try {
                String countryCode = registerActivity.countryPicker.getSelectedCountryNameCode();
                if (countryCode != null && !countryCode.isEmpty()) {
                  SharedPreferences.Editor editor3 = registerActivity.preferenceManager.editor;
                  editor3.putString("country_code", countryCode);
                  editor3.apply();
                }
              } catch (Exception ignored) {
              }
              // Navigation runs 500 ms after the values above have been applied.
              new Handler().postDelayed(new com.ixvevex.remittance.auth.RegisterNavigationTask(registerActivity, 0), 500);
            }
          } else {
            // On failure, the server message is logged and shown in the response dialog in its
            // error style.
            Log.e("@@@", "Registration failed: " + message);
            registerActivity.responseMsg.show();
            registerActivity.responseMsg.setContent("Error", message);
            registerActivity.responseMsg.applyErrorStyle();
          }
        } catch (JSONException e) {
          registerActivity.loading.dismiss();
        }
        return;
      }

      // Kind 7 checks one field against the server. When success is true, the server message
      // becomes the field error, and when it is false the error is cleared. updateSubmitState then
      // re-evaluates the form, but it is skipped if either key is missing.
      case 7: {
        RegisterActivity registerActivity = (RegisterActivity) this.target;
        TextInputEditText field = (TextInputEditText) this.argument;
        try {
          boolean success = fetchRequestLists.getBoolean("success");
          String message = fetchRequestLists.getString("message");

          if (success) {
            field.setError(message);
          } else {
            field.setError(null);
          }

          registerActivity.updateSubmitState();

        } catch (JSONException e) {
          Log.e("@@@", "JSON Parsing Error: " + e.getMessage());
        }
        return;
      }
    } 
  }

  /**
   * Fixes kind at 8 and ignores variant. Kind 8 has no case in onResponse, so that call takes the
   * default live-chat branch.
   */
  public EventTask(LiveChatActivity activity, int variant, String message) {
    this.kind = 8;
    this.target = activity;
    this.argument = message;
  }
}
