// Stand-in for the ad SDK, which cannot be had here: a load error.
package y1;

public final class j_2 {
    public final String a;

    public j_2(String message) {
        this.a = message;
    }
}
