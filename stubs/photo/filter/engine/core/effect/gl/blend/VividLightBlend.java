/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * vivid light blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class VividLightBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return b < 0.5f ? (b <= 0 ? 0 : 1f - Math.min(1f, (1f - a) / (2 * b))) : (b >= 1 ? 1 : Math.min(1f, a / (2 * (1f - b))));
    }
}
