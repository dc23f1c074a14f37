/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * levels: input black and white points, then gamma.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class LevelFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float lo = param("black", 0.05), hi = param("white", 0.95), g = param("gamma", 1);
        for (int i = 0; i < 3; i++) rgb[i] = (float) Math.pow(Math.max(0, Math.min(1, (rgb[i] - lo) / (hi - lo))), 1.0 / g);
    }
}
