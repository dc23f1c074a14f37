/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the filter spec (JSON: {"filters": [{"id", "label", "steps"}]}) read from a base path.
 */
package photo.filter.engine.core.spec;

import org.json.JSONException;
import org.json.JSONObject;

public class FilterSpec {
    public final JSONObject json;
    public final String basePath;

    public FilterSpec(String spec, String basePath) {
        this.basePath = basePath;
        try {
            this.json = new JSONObject(spec);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public FilterItem parseFilter(JSONObject filter) throws JSONException {
        FilterItem item = new FilterItem();
        item.id = filter.getString("id");
        item.label = filter.optString("label", item.id);
        if (filter.has("steps")) {
            item.steps = filter.getJSONArray("steps");
        }
        return item;
    }

    /** A spec that does not read as the library expects. */
    public class SpecException extends RuntimeException {
        public SpecException(String message, Throwable cause) {
            super(message + " (" + basePath + ")", cause);
        }
    }
}
