/*
 * Describes an API by a name and a ClientBuilder that creates ApiClient instances for one
 * ApiOptions type O. ApiClient declares what a built client must support: connecting,
 * disconnecting, sign-in and service requirements, available features and access to a remote
 * service with scopes. ApiOptions groups the option kinds. NoOptions is the empty option set, and
 * SignInOptions and AccountOptions supply a signed-in account or an Account. The constructor takes
 * a ClientKey only to tie its client type C to the builder's.
 */
package client.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import clients.BaseClient;
import clients.ClientSettings;
import clients.ServiceAccessor;
import connection.AuthCallbacks;
import connection.BaseConnectionCallbacks;
import connection.BaseConnectionFailedListener;
import features.ApiFeature;

public final class ApiSpec<O extends ApiSpec.ApiOptions> {

    public final String name;

    public final ClientBuilder<?, O> clientBuilder;

    public interface ApiClient {
        String getEndpointPackageName();
        String getServiceDescriptor();
        void connect(BaseClient.ConnectCallback callback);
        boolean isConnecting();
        void disconnect(String reason);
        boolean isConnected();
        boolean requiresSignIn();
        boolean requiresGooglePlayServices();
        int getMinApkVersion();
        void setAuthCallbacks(AuthCallbacks callbacks);
        ApiFeature[] getAvailableFeatures();
        void reconnect();
        void getRemoteService(ServiceAccessor service, Set<Scope> scopes);
        Set<Scope> getRequiredScopes();
    }

    public interface ApiOptions {
        final class NoOptions implements ApiOptions {
            public NoOptions() {
            }

            public NoOptions(int i) {
            }
        }

        public interface SignInOptions extends ApiOptions {
            GoogleSignInAccount getSignInAccount();
        }

        public interface AccountOptions extends ApiOptions {
            Account getAccount();
        }

        /**
         * Shared empty-options instance. The int passed to the constructor is ignored.
         */
        NoOptions NO_OPTIONS = new NoOptions(0);
    }

    public abstract static class ClientBuilderBase<T, O> {
    }

    public static abstract class ClientBuilder<T extends ApiClient, O> extends ClientBuilderBase<T, O> {
        /**
         * Forwards to buildClient unchanged. The deprecated listener types extend the base types,
         * so they fit its parameters.
         */
        @Deprecated
        public ApiClient buildClientLegacy(Context context, Looper looper, ClientSettings clientSettings, ApiOptions apiOptions, ListenerRegistry.ConnectionFailedListener connectionFailedListener, ListenerRegistry.ConnectionCallbacks connectionCallbacks) {
            return this.buildClient(context, looper, clientSettings, apiOptions, connectionFailedListener, connectionCallbacks);
        }

        /**
         * The default always throws, so a concrete builder must override this method.
         */
        public ApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings, ApiOptions apiOptions, BaseConnectionFailedListener connectionFailedListener, BaseConnectionCallbacks connectionCallbacks) {
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    /**
     * Carries no state. It exists to bind a client type C for the constructor's type check.
     */
    public static final class ClientKey<C extends ApiClient> extends BaseClientKey<C> {
    }

    public static class BaseClientKey<C> {
    }

    /**
     * C must be the same for the builder and the key. The key itself is not stored.
     */
    public <C extends ApiClient> ApiSpec(String name, ClientBuilder<C, O> builder, ClientKey<C> clientKey) {
        this.name = name;
        clientBuilder = builder;
    }
}
