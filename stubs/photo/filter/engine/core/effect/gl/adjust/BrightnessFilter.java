/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * brightness.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class BrightnessFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float v = param("value", 0.1);
        for (int i = 0; i < 3; i++) rgb[i] += v;
    }
}
