/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * subtract blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class MinusBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return Math.max(0, a - b);
    }
}
