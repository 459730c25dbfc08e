/*
 * A stateless empty class; ClientApiTest passes an instance through unchanged.
 */
package clients;

public final class ClientSettings {
}
