/*
 * Loads a flag bitmap for every country code in CurrencyState.countryNames from the app assets,
 * using the file name code + ".webp". Each image is decoded as RGB_565 and scaled to half size.
 * The finished code-to-bitmap map is published as CurrencyState.flagBitmaps. An ActionRunnable is
 * then posted to the UI thread. A code whose asset fails to open or decode still gets an entry,
 * with a null bitmap.
 */
package app.currency.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syvitix.world_currency_convertor.MainActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import dispatch.ActionRunnable;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LoadFlagsTask extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    @Override
    public final Unit invoke() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and no alpha channel.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Map<String, String> countryNames = CurrencyState.countryNames;
        ArrayList<Pair<String, Bitmap>> flags = new ArrayList<>(countryNames.size());
        Iterator<Map.Entry<String, String>> iterator = countryNames.entrySet().iterator();
        MainActivity activity = this.activity;

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String code = entry.getKey();
            // Stays null if anything inside the try throws, so every country code still gets
            // exactly one pair.
            Bitmap flag = null;
            try (InputStream stream = activity.getApplicationContext().getAssets()
                    .open(entry.getKey() + ".webp")) {
                Bitmap decoded = BitmapFactory.decodeStream(stream, null, options);
                // decodeStream returns null for data it cannot decode. The check then throws, and
                // the empty catch turns that into a null flag.
                Intrinsics.checkNotNull(decoded);
                // Flags are kept at half their asset size.
                flag = Bitmap.createScaledBitmap(decoded, decoded.getWidth() / 2, decoded.getHeight() / 2, true);
            } catch (Exception e) {
            }

            flags.add(new Pair<>(code, flag));
        }

        // The map is built only after the loop and assigned in one step, so readers see either the
        // previous map or the complete new one. Keys come from a map, so none are duplicated.
        CurrencyState.flagBitmaps = MapsKt.toMap(flags);
        // Runs only after flagBitmaps has been replaced, so the posted work sees the loaded flags.
        activity.runOnUiThread(new ActionRunnable(2, activity));
        return Unit.INSTANCE;
    }

    public LoadFlagsTask(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
