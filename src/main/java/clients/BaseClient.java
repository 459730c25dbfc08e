/*
 * An abstract class with no members besides the empty nested ConnectCallback interface.
 */
package clients;

public abstract class BaseClient {
    public interface ConnectCallback {
    }
}
