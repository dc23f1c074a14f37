/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * multiply blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class MultiplyBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return a * b;
    }
}
