/*
 * Callback with a single no-argument method, onCompleted, which signals completion without passing
 * a result.
 */
package client.api;

public interface ApiCallback {
    void onCompleted();
}
