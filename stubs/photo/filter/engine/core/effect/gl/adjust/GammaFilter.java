/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * gamma.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class GammaFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float v = param("value", 1.2);
        for (int i = 0; i < 3; i++) rgb[i] = (float) Math.pow(Math.max(0, rgb[i]), 1.0 / v);
    }
}
