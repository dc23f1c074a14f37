/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the colour over the picture by alpha blend (BasicBlend's own mix: the colour, at the step's alpha).
 */
package photo.filter.engine.core.effect.gl.blend;

public class AlphaBlend extends BasicBlend {
}
