/*
 * Unchecked exception that carries the ApiFeature reported as unavailable. Its message is "Missing
 * " followed by String.valueOf(feature), so a null feature yields "Missing null".
 */
package client.api;

import features.ApiFeature;

public final class UnavailableFeatureException extends UnsupportedOperationException {
    public final ApiFeature feature;

    public UnavailableFeatureException(ApiFeature feature) {
        this.feature = feature;
    }

    @Override
    public final String getMessage() {
        return "Missing ".concat(String.valueOf(this.feature));
    }
}
