/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * lightness: towards white (value > 0) or black (value < 0).
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class LightnessFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float v = param("value", 0.1);
        for (int i = 0; i < 3; i++) rgb[i] = v > 0 ? rgb[i] + (1f - rgb[i]) * v : rgb[i] * (1f + v);
    }
}
