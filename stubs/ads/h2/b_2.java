// Stand-in for the ad SDK, which cannot be had here: the interstitial's load callback.
package h2;

public abstract class b_2 {
    /** Loaded: the ad is an a_2. */
    public void j(Object ad) {
    }

    public void f(y1.j_2 error) {
    }
}
