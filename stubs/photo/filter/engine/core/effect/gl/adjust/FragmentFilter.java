/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * a colour matrix step (matrix: 12 numbers, r g b rows with an offset).
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class FragmentFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        org.json.JSONArray m = params.optJSONArray("matrix");
        if (m == null || m.length() < 12) return;
        float r = rgb[0], g = rgb[1], b = rgb[2];
        for (int i = 0; i < 3; i++) rgb[i] = (float) (m.optDouble(i * 4) * r + m.optDouble(i * 4 + 1) * g + m.optDouble(i * 4 + 2) * b + m.optDouble(i * 4 + 3));
    }
}
