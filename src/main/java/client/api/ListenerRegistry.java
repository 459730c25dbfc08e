/*
 * Deprecated holder for two deprecated listener interfaces. Each extends its base connection type
 * without adding methods, so either can be passed wherever the base type is expected.
 */
package client.api;

import java.util.Collections;
import java.util.WeakHashMap;

import connection.BaseConnectionCallbacks;
import connection.BaseConnectionFailedListener;

@Deprecated
public abstract class ListenerRegistry {
    @Deprecated
    public interface ConnectionCallbacks extends BaseConnectionCallbacks {
    }

    @Deprecated
    public interface ConnectionFailedListener extends BaseConnectionFailedListener {
    }

    static {
        // Builds a weak-keyed set; the result is not kept.
        Collections.newSetFromMap(new WeakHashMap<>());
    }
}
