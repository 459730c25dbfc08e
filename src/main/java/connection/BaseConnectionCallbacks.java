/*
 * An empty interface; buildClient overrides receive their connection callbacks typed as it.
 */
package connection;

public interface BaseConnectionCallbacks {
}
