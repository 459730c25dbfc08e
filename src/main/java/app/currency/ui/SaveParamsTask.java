/*
 * Background-style task that serialises shared and activity settings into one comma-joined line
 * and writes it to the activity's params file. The text is written in UTF-8 and replaces the
 * file's previous contents. Fields are written by position, so any reader must use the same order.
 * Any failure, including an unset lastDate, is swallowed and leaves the file unchanged.
 */
package app.currency.ui;

import com.syvitix.world_currency_convertor.MainActivity;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

// Writes the current settings as one comma-separated line to the params file.
public final class SaveParamsTask extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;

    @Override
    public final Unit invoke() {
        MainActivity activity_ = this.activity;
        try {
            ArrayList fields = new ArrayList();
            fields.clear();
            fields.add(CurrencyState.fromCurrency);
            fields.add(CurrencyState.toCurrency);
            // The stored value is the chart period plus one. For a chartPeriod of 0, "1" is
            // written.
            fields.add(String.valueOf(activity_.chartPeriod+1));
            fields.add(String.valueOf(activity_.showLike));
            fields.add(activity_.language);
            fields.add(String.valueOf(activity_.darkTheme));
            String lastDate = activity_.lastDate;
            // Throwing here skips the write, because the catch below drops the exception.
            if (lastDate == null) {
                throw new UninitializedPropertyAccessException("lastDate");
            }
            fields.add(lastDate);
            // Lists are joined with ";" so they stay inside one comma-separated field. For
            // example, [1.0, 1.1] becomes "1.0;1.1".
            fields.add(TextUtils.join(";", CurrencyState.rateHistory));
            fields.add(activity_.ratesData);
            fields.add(TextUtils.join(";", CurrencyState.favorites));
            fields.add(String.valueOf(CurrencyState.favoritesOnly));
            fields.add(String.valueOf(CurrencyState.topPanelVisible));
            fields.add(String.valueOf(CurrencyState.bottomPanelVisible));
            fields.add(String.valueOf(activity_.defaultTheme));
            // Fourteen fields end up joined by "," into a single line.
            FilesKt.writeText(new File(activity_.paramsFile), TextUtils.join(",", fields), Charsets.UTF_8);
        } catch (Exception exception) {
            // Saving is best effort; failures are ignored.
        }
        return Unit.INSTANCE;
    }

    public SaveParamsTask(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
