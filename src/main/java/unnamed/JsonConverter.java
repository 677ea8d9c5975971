/*
 * Contract that builds a result from a request and its JSON body; implementations may throw
 * JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter {
    JsonResult parse(JsonRequest request, JSONObject body) throws JSONException;
}
