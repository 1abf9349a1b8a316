package s0;

import java.util.HashMap;

import org.json.JSONObject;

import r0.k_2;
import r0.l_2;

/**
 * Stand-in for Volley's JSON object request (shrunk name s0.f_2). Method 0 is GET and 1 is POST;
 * p is the retry policy, n whether a GET answer may be cached, and e() gives the headers.
 */
public class f_2 {
    public final int a;
    public final String b;
    public final JSONObject c;
    public final l_2 d;
    public final k_2 f;
    public M.p_2 p = new M.p_2(2500);
    public boolean n = true;

    public f_2(int method, String url, JSONObject body, l_2 listener, k_2 errorListener) {
        this.a = method;
        this.b = url;
        this.c = body;
        this.d = listener;
        this.f = errorListener;
    }

    public HashMap e() {
        return new HashMap();
    }
}
