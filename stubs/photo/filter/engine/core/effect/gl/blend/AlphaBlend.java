/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the colour over the picture by alpha blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class AlphaBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return b;
    }
}
