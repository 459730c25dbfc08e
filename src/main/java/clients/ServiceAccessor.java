/*
 * An empty interface: implementing it adds a type but no methods.
 */
package clients;

public interface ServiceAccessor {
}
