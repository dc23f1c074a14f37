/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * invert.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class InvertFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        for (int i = 0; i < 3; i++) rgb[i] = 1f - rgb[i];
    }
}
