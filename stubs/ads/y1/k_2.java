// Stand-in for the ad SDK, which cannot be had here: the full-screen callback of a shown interstitial; a() reports its dismissal.
package y1;

public abstract class k_2 {
    public void a() {
    }
}
