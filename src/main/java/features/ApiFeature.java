/*
 * An empty class; UnavailableFeatureException keeps one and names it in its message.
 */
package features;

public final class ApiFeature {
}
