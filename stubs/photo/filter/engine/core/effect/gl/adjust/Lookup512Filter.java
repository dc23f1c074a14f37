/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * the lookup of a 512 x 512 lookup picture (8 x 8 cells), LookupFilter's default.
 */
package photo.filter.engine.core.effect.gl.adjust;

public class Lookup512Filter extends LookupFilter {
}
