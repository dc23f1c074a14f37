/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the table of filter classes by the spec's keys ("p:brightness"), filled by the editor.
 */
package photo.filter.engine.core;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FilterRegistry {
    public Context context;
    public final AtomicBoolean released = new AtomicBoolean(true);
    public Map<String, String> filterClasses;

    /** Where a spec's files come from, by the prefix of its base path. */
    public enum Scheme {
        ASSETS("assets://"), FILE("file://"), DRAWABLE("drawable://"), UNKNOWN("");

        public final String prefix;

        Scheme(String prefix) {
            this.prefix = prefix;
        }

        public boolean matches(String path) {
            return path != null && !prefix.isEmpty() && path.startsWith(prefix);
        }
    }
}
