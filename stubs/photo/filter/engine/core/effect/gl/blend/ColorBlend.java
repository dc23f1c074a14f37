/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * colour blend: the colour's hue and saturation with the picture's lightness.
 */
package photo.filter.engine.core.effect.gl.blend;

import photo.filter.engine.core.effect.gl.adjust.HslFilter;

public class ColorBlend extends BasicBlend {
    @Override
    public void pixel(float[] rgb) {
        float[] top = HslFilter.toHsl(new float[]{param("red", 0.5), param("green", 0.5), param("blue", 0.5)});
        float[] hsl = HslFilter.toHsl(rgb);
        HslFilter.toRgb(new float[]{top[0], top[1], hsl[2]}, rgb);
    }
}
