/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * pin light blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class PineLightBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return b < 0.5f ? Math.min(a, 2 * b) : Math.max(a, 2 * b - 1);
    }
}
