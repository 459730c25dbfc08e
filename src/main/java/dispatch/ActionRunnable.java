package dispatch;

import com.syvitix.world_currency_convertor.MainActivity;

// Posted to the UI thread; kind 2 rebinds the currency list so its rows show the new flag bitmaps.
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public ActionRunnable(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (kind == 2) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
