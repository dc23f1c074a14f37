/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the generalised Kuwahara painting; its quadrant work is KuwaharaFilter's here.
 */
package photo.filter.engine.core.effect.gl.painting.kuwahara;

public class GKuwaharaFilter extends KuwaharaFilter {
}
