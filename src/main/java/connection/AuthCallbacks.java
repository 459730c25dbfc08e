/*
 * An empty interface with no methods, usable only as a type.
 */
package connection;

public interface AuthCallbacks {
}
