/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * hue rotation by degrees.
 */
package photo.filter.engine.core.effect.gl.adjust;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class HueFilter extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float[] hsl = HslFilter.toHsl(rgb);
        hsl[0] = (hsl[0] + param("value", 30) / 360f + 1f) % 1f;
        HslFilter.toRgb(hsl, rgb);
    }
}
