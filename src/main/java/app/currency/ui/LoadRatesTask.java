/*
 * Rebuilds CurrencyState.rateHistory for the chart period at index chartPeriod from per-period
 * cache arrays held on the activity: baseCodes, quoteCodes, updateTimes, lastDates and ratesLists.
 * When the cache does not fit the current from/to pair in CurrencyState, it calls fetchRates
 * instead. Each path, including every exception, ends at the same final step. That step posts
 * UpdateUiTask unless refreshPending is set, and then clears refreshPending.
 */
package app.currency.ui;

import com.syvitix.world_currency_convertor.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Background job for the current chart period. It reuses cached rates when possible, otherwise
 * calls fetchRates, and then posts UpdateUiTask.
 */
public final class LoadRatesTask extends Lambda<Unit> implements Function0<Unit> {
    public final MainActivity activity;
    public final boolean showProgress;
    public final boolean refreshUi;

    @Override
    public final Unit invoke() {
        MainActivity activity = this.activity;
        activity.touched = false;
        // Snapshot of the status before any fetch in this run. UpdateUiTask reads it to redraw the
        // graph when the previous state was an error.
        activity.cachedStatus = activity.status;
        int tab = activity.chartPeriod;
        String from = CurrencyState.fromCurrency;
        String to = CurrencyState.toCurrency;
        String[] baseCodes = activity.baseCodes;

        // The labeled block lets the first catch skip the cache checks and still reach the UI
        // posting step below.
        done:
        {
            long age;
            boolean baseMatches;
            try {
                // A chartPeriod outside updateTimes or baseCodes throws here and falls back to
                // fetchRates.
                age = System.currentTimeMillis() - activity.updateTimes[tab];
                baseMatches = Intrinsics.areEqual(baseCodes[tab], from);
            } catch (Exception e) {
                activity.fetchRates(tab, from, to);
                break done;
            }

            // Despite the local name, this holds the per-period last-date strings; the matching
            // entry is copied into activity.lastDate.
            String[] sourceCodes = activity.lastDates;
            String[] quoteCodes = activity.quoteCodes;
            ArrayList<Float>[] graphSeries = activity.ratesLists;
            // Both reuse branches also require that status is not "error". Anything else,
            // including a cache 60000 ms old or older, goes to fetchRates.
            try {
                // Cached rates younger than a minute are reused, inverted when the pair is swapped.
                if (baseMatches
                        && Intrinsics.areEqual(quoteCodes[tab], to)
                        && age < 60000L
                        && !Intrinsics.areEqual(activity.status, "error")) {
                    activity.lastDate = sourceCodes[tab];
                    CurrencyState.rateHistory.clear();
                    // lastIndex is -1 for an empty series, so rateHistory stays cleared and
                    // empty.
                    int last = CollectionsKt.getLastIndex(graphSeries[tab]);
                    if (last >= 0) {
                        int i = 0;
                        while (true) {
                            CurrencyState.rateHistory.add(graphSeries[tab].get(i));
                            if (i == last) {
                                break;
                            }
                            i++;
                        }
                    }
                } else if (Intrinsics.areEqual(baseCodes[tab], to)
                        && Intrinsics.areEqual(quoteCodes[tab], from)
                        && age < 60000L
                        && !Intrinsics.areEqual(activity.status, "error")) {
                    // Swapped pair: the cache was stored for to→from. Each value is inverted, so a
                    // cached 0.8 becomes 1.25.
                    activity.lastDate = sourceCodes[tab];
                    CurrencyState.rateHistory.clear();
                    int last = CollectionsKt.getLastIndex(graphSeries[tab]);
                    if (last >= 0) {
                        int i = 0;
                        while (true) {
                            float value = graphSeries[tab].get(i).floatValue();
                            float inverse = 0.0F;
                            // A zero rate is kept as 0 rather than turned into Infinity.
                            if (value != 0.0F) {
                                Float rate = graphSeries[tab].get(i);
                                Intrinsics.checkNotNullExpressionValue(rate, "curRateGraph[tab][i]");
                                inverse = 1 / rate.floatValue();
                            }
                            CurrencyState.rateHistory.add(Float.valueOf(inverse));
                            if (i == last) {
                                break;
                            }
                            i++;
                        }
                    }
                } else {
                    activity.fetchRates(tab, from, to);
                }
            } catch (Exception e) {
                // Any failure while reading the cache, such as a short array or a null series,
                // falls back to a fetch.
                activity.fetchRates(tab, from, to);
            }
        }

        // When refreshPending is true, this run posts no UI update. The flag is cleared either
        // way, so the next run posts again.
        if (!activity.refreshPending) {
            activity.runOnUiThread(new UpdateUiTask(activity, showProgress, refreshUi));
        }

        activity.refreshPending = false;
        return Unit.INSTANCE;
    }

    /**
     * showProgress becomes UpdateUiTask's showRates argument, and refreshUi becomes its refresh
     * argument.
     */
    public LoadRatesTask(MainActivity activity, boolean showProgress, boolean refreshUi) {
        super(0);
        this.activity = activity;
        this.showProgress = showProgress;
        this.refreshUi = refreshUi;
    }
}
