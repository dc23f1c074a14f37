/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the library's entry point. It runs a filter's steps on the CPU, on TaskManager's executor.
 */
package photo.filter.engine.core;

import android.content.Context;
import android.graphics.Bitmap;

import photo.filter.engine.core.effect.gl.BasicFilter;
import photo.filter.engine.core.spec.FilterItem;
import photo.filter.engine.core.task.TaskManager;

import org.json.JSONObject;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class FilterManager {
    private static final FilterManager INSTANCE = new FilterManager();
    /** The editors alive that use the library; the last one releases it. */
    public static final AtomicInteger refCount = new AtomicInteger();
    public final FilterRegistry registry = new FilterRegistry();

    public static FilterManager getInstance() {
        return INSTANCE;
    }

    /** The library draws with OpenGL ES 2; this stand-in works on the CPU, so on every device. */
    public static boolean isSupported(Context context) {
        return context != null;
    }

    /** A copy of the bitmap with the filter's steps applied in turn (a step's class from the registry). */
    public Future<Bitmap> apply(Bitmap source, FilterItem item) {
        return TaskManager.getInstance().submit(() -> {
            int w = source.getWidth(), h = source.getHeight();
            int[] px = new int[w * h];
            source.getPixels(px, 0, w, 0, 0, w, h);
            for (int i = 0; i < item.steps.length(); i++) {
                JSONObject step = item.steps.getJSONObject(i);
                String name = registry.filterClasses.get(step.getString("filter"));
                if (name == null) {
                    throw new IllegalArgumentException("no filter " + step.getString("filter"));
                }
                BasicFilter filter = (BasicFilter) Class.forName(name).getDeclaredConstructor().newInstance();
                JSONObject params = step.optJSONObject("params");
                if (params != null) {
                    filter.params = params;
                }
                filter.apply(px, w, h);
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        });
    }
}
