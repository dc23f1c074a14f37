/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * a blend of the picture (below) with a colour from the spec (red, green, blue; alpha its weight).
 */
package photo.filter.engine.core.effect.gl.blend;

import photo.filter.engine.core.effect.gl.BasicFilter;

public class BasicBlend extends BasicFilter {
    @Override
    public void pixel(float[] rgb) {
        float[] top = {param("red", 0.5), param("green", 0.5), param("blue", 0.5)};
        float alpha = param("alpha", 1);
        for (int i = 0; i < 3; i++) rgb[i] = rgb[i] + (mix(rgb[i], top[i]) - rgb[i]) * alpha;
    }

    /** One channel of the base (a) under the blend colour (b); the basic blend shows the colour. */
    public float mix(float a, float b) {
        return b;
    }
}
