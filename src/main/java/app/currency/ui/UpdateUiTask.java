package app.currency.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

import ads.AdBanner;
import ads.AdLoadRequest;
import kotlin.jvm.internal.Intrinsics;
import views.ActivityViews;

/**
 * Posted to the UI thread by LoadRatesTask. showRates selects the rate-only update; otherwise the
 * whole converter view is refreshed.
 */
public final class UpdateUiTask implements Runnable {
    public final MainActivity activity;
    public final boolean refresh;
    public final boolean showRates;

    public UpdateUiTask(MainActivity activity, boolean showRates, boolean refresh) {
        this.activity = activity;
        this.showRates = showRates;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // Ads load only when launchCount is exactly 1. A failing banner load is swallowed so the
        // interstitial is still requested.
        if (activity.launchCount == 1) {
            try {
                AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
                AdLoadRequest request = new AdLoadRequest(builder);
                AdBanner adView = activity.adView;
                if (adView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                }

                adView.load(request);
            } catch (Exception e) {
            }

            activity.loadInterstitial();
        }

        ActivityViews binding = activity.binding;
        if (binding == null) {
            // Each null check on binding throws UninitializedPropertyAccessException, so no view
            // is touched before the layout is bound.
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        View currs = binding.currs;
        Intrinsics.checkNotNullExpressionValue(currs, "self.currs");
        // The currency panel is shown before any of its text is filled.
        if (currs.getVisibility() != View.VISIBLE) {
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            currs = binding.currs;
            Intrinsics.checkNotNullExpressionValue(currs, "self.currs");
            currs.setVisibility(View.VISIBLE);
        }

        // The rate-only path changes the color, the rate text and the animation. An "error" status
        // turns the color red and refreshes the update time.
        if (this.showRates) {
            if (!Intrinsics.areEqual(activity.status, "error")) {
                activity.currentColor = activity.thirdColor;
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.errorIndicator.setVisibility(View.INVISIBLE);
            } else {
                activity.currentColor = activity.redColor;
                activity.updateCursTime();
            }

            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            // The rate text is always recomputed from the shared CurrencyState pair, never taken
            // from this task.
            binding.rateText.setText(CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency));
            activity.refreshRateViews();
            ValueAnimator cursAnimator = activity.cursAnimator;
            if (cursAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cursRefreshAn");
            }

            cursAnimator.start();
        } else {
            // Amount and both currency labels are rewritten before the rate, with spacing padded
            // into the strings.
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            binding.amountText.setText(" " + CurrencyState.amount + "   ");
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            binding.currentFlag.setText(CurrencyState.fromCurrency.concat(" =  "));
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            binding.newFlag.setText("  ".concat(CurrencyState.toCurrency));
            // On error the update time is refreshed unless the text equals the "???" placeholder.
            // The toast uses bareNames entry 0.
            if (Intrinsics.areEqual(activity.status, "error")) {
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.rateText.setText(CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency));
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                if (!Intrinsics.areEqual(binding.rateText.getText(), "???")) {
                    activity.updateCursTime();
                }

                activity.currentColor = activity.redColor;
                activity.showToast(activity.bareNames.get(0));
            } else {
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.rateText.setText(CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency));
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.errorIndicator.setVisibility(View.INVISIBLE);
                activity.currentColor = activity.thirdColor;
            }

            // The animation starts on both error and success paths.
            ValueAnimator cursAnimator = activity.cursAnimator;
            if (cursAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cursRefreshAn");
            }

            cursAnimator.start();
            activity.updateCurrencyViews();
            binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            // An open currency list is closed, and an open search box is closed with it.
            View list = binding.list;
            Intrinsics.checkNotNullExpressionValue(list, "self.list");
            if (list.getVisibility() == View.VISIBLE) {
                activity.setPanelVisible(false);
                binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                View filterText = binding.filterText;
                Intrinsics.checkNotNullExpressionValue(filterText, "self.filterText");
                if (filterText.getVisibility() == View.VISIBLE) {
                    activity.closeSearch();
                }
            }
        }

        // The graph redraws when a refresh is requested, or when the status cached before loading
        // was "error", so recovering from an error redraws it.
        if (this.refresh || Intrinsics.areEqual(activity.cachedStatus, "error")) {
            activity.refreshGraph();
        }
    }
}
