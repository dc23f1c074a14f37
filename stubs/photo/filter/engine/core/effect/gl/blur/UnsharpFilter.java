/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * unsharp masking: sharpening by the blurred mask (SharpeningFilter's work).
 */
package photo.filter.engine.core.effect.gl.blur;

public class UnsharpFilter extends SharpeningFilter {
}
