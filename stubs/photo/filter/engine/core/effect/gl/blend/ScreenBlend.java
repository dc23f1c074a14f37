/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * screen blend.
 */
package photo.filter.engine.core.effect.gl.blend;

public class ScreenBlend extends BasicBlend {
    @Override
    public float mix(float a, float b) {
        return 1 - (1 - a) * (1 - b);
    }
}
