/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the Gaussian blur done in two passes by the library; the same result here.
 */
package photo.filter.engine.core.effect.gl.blur;

public class SeparableGaussianBlurFilter extends GaussianBlurFilter {
}
