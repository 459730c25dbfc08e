/*
 * An empty interface; buildClient overrides take their failure listener typed as it.
 */
package connection;

public interface BaseConnectionFailedListener {
}
