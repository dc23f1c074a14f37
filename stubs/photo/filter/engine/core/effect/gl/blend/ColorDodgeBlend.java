/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * colour dodge blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class ColorDodgeBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return b >= 1 ? 1 : Math.min(1f, a / (1f - b));
    }
}
