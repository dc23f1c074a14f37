/*
 * Stand-in for the image editor's filter library (photo.filter.*), outside code that no registry serves (GAPS.md §7):
 * a filter that could not run on a picture, with its cause.
 */
package photo.filter.engine.core.error;

public class FilterError extends Exception {
    public FilterError(String message, Throwable cause) {
        super(message, cause);
    }
}
