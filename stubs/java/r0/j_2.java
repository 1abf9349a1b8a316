package r0;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import s0.f_2;

/**
 * Stand-in for Volley's request queue (shrunk name r0.j_2): a runs each request over
 * HttpURLConnection on a background thread and delivers the answer on the main looper. GET answers
 * of requests that allow caching are kept in e until e.a() clears them.
 */
public class j_2 {

    public static class Cache extends HashMap<String, JSONObject> {
        public final synchronized void a() {
            clear();
        }
    }

    public final Cache e = new Cache();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler main = new Handler(Looper.getMainLooper());

    public final void a(f_2 request) {
        JSONObject cached;
        synchronized (e) {
            cached = request.n && request.a == 0 ? e.get(request.b) : null;
        }
        if (cached != null) {
            main.post(() -> request.d.g(cached));
            return;
        }
        executor.execute(() -> {
            try {
                JSONObject response = new JSONObject(perform(request));
                if (request.n && request.a == 0) {
                    synchronized (e) {
                        e.put(request.b, response);
                    }
                }
                main.post(() -> request.d.g(response));
            } catch (m_2 error) {
                main.post(() -> request.f.i(error));
            } catch (Exception error) {
                main.post(() -> request.f.i(new m_2(null, error)));
            }
        });
    }

    private static String perform(f_2 request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.b).openConnection();
        connection.setConnectTimeout(request.p.a);
        connection.setReadTimeout(request.p.a);
        connection.setRequestMethod(request.a == 1 ? "POST" : "GET");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<?, ?> header : ((Map<?, ?>) request.e()).entrySet()) {
            connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
        }
        if (request.c != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.c.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            try (in) {
                in.transferTo(body);
            }
        }
        if (status >= 400) {
            throw new m_2(new g(status, body.toByteArray()), null);
        }
        return body.toString(StandardCharsets.UTF_8);
    }
}
