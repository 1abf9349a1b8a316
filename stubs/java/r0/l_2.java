package r0;

import org.json.JSONObject;

/**
 * Stand-in for Volley's response listener for JSON objects (shrunk name r0.l_2).
 */
public interface l_2 {
    void g(JSONObject response);
}
