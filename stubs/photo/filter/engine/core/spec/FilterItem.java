/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * one filter of the spec: its id, its label and its steps ({"filter": "p:…", "params": {…}}).
 */
package photo.filter.engine.core.spec;

import org.json.JSONArray;

public class FilterItem {
    public String id;
    public String label;
    public JSONArray steps = new JSONArray();
}
