/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * saturation.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class SaturationFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float l = luma(rgb), v = param("value", 1.2);
        for (int i = 0; i < 3; i++) rgb[i] = l + (rgb[i] - l) * v;
    }
}
