/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * soft light blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class SoftLightBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return b < 0.5f ? a - (1 - 2 * b) * a * (1 - a) : a + (2 * b - 1) * ((float) Math.sqrt(a) - a);
    }
}
