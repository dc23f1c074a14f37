/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * overlay blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class OverlayBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return a < 0.5f ? 2 * a * b : 1 - 2 * (1 - a) * (1 - b);
    }
}
