/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * vibrance: raises the saturation of dull colours more.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class VibranceFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float max = Math.max(rgb[0], Math.max(rgb[1], rgb[2])), avg = (rgb[0] + rgb[1] + rgb[2]) / 3f;
        float amt = (max - avg) * -3f * param("value", 0.5);
        for (int i = 0; i < 3; i++) if (rgb[i] != max) rgb[i] += (max - rgb[i]) * amt;
    }
}
