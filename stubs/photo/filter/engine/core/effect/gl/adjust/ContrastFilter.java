/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * contrast.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class ContrastFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float v = param("value", 1.2);
        for (int i = 0; i < 3; i++) rgb[i] = (rgb[i] - 0.5f) * v + 0.5f;
    }
}
