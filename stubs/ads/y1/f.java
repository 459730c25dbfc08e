// Stand-in for the ad SDK, which cannot be had here: an ad size in dp.
package y1;

public final class f {
    /** The plain 320 x 50 banner. */
    public static final f k = new f(320, 50);

    public final int a;
    public final int b;
    public boolean d;

    public f(int width, int height) {
        this.a = width;
        this.b = height;
    }
}
