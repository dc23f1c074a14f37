/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * tone curve: the points (x, y pairs, 0..1) joined by lines.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class CurveFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        org.json.JSONArray pts = params.optJSONArray("points");
        if (pts == null || pts.length() < 4) return;
        for (int i = 0; i < 3; i++) {
            for (int k = 2; k < pts.length(); k += 2) {
                float x0 = (float) pts.optDouble(k - 2), y0 = (float) pts.optDouble(k - 1), x1 = (float) pts.optDouble(k), y1 = (float) pts.optDouble(k + 1);
                if (rgb[i] <= x1 || k + 2 >= pts.length()) {
                    rgb[i] = x1 == x0 ? y1 : y0 + (y1 - y0) * (rgb[i] - x0) / (x1 - x0);
                    break;
                }
            }
        }
    }
}
