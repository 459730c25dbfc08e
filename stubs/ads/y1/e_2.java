// Stand-in for the ad SDK, which cannot be had here: an ad request, built from its builder.
package y1;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
