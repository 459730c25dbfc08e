// Stand-in for the ad SDK, which cannot be had here: the banner view. Once loaded it shows a plain solid placeholder of the ad size.
package y1;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public final class g_2 extends View {
    private f size = f.k;
    private boolean paused;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
    }

    public void setAdSize(f size) {
        this.size = size;
        requestLayout();
    }

    public void load(e_2 request) {
        setBackgroundColor(Color.rgb(0x9E, 0x9E, 0x9E));
    }

    /** Destroy. */
    public void a() {
        setBackground(null);
    }

    /** Pause. */
    public void c() {
        paused = true;
    }

    /** Resume. */
    public void d() {
        paused = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (size.a * density), (int) (size.b * density));
    }
}
