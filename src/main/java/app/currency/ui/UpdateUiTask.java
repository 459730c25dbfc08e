/*
 * Runs on the UI thread after LoadRatesTask. When launchCount is exactly 1, it first asks adView
 * to load a request and calls loadInterstitial. It then ensures the currs view is visible. If
 * showRates is set, it refreshes only the converted value. Otherwise it also rewrites the amount
 * and currency labels, updates currency views and may close the list and search. Either way,
 * activity.status chooses the error or normal look, and the graph is redrawn when requested or
 * when the status before loading was "error".
 */
package app.currency.ui;

import android.animation.ValueAnimator;
import android.view.View;

import com.syvitix.world_currency_convertor.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import databinding.ActivityViews;

public final class UpdateUiTask implements Runnable {
    public final MainActivity activity;
    public final boolean refresh;
    public final boolean showRates;

    /**
     * The argument order is showRates then refresh; LoadRatesTask passes showProgress and
     * refreshUi in that order.
     */
    public UpdateUiTask(MainActivity activity, boolean showRates, boolean refresh) {
        this.activity = activity;
        this.showRates = showRates;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // The request is built with y1.e_2 and its y1.e_2.a_2 builder. Any exception from building
        // or loading is swallowed, and loadInterstitial still runs.
        if (activity.launchCount == 1) {
            try {
                y1.e_2.a_2 builder = new y1.e_2.a_2();
                y1.e_2 request = new y1.e_2(builder);
                y1.g_2 adView = activity.adView;
                if (adView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                }

                adView.load(request);
            } catch (Exception e) {
            }

            activity.loadInterstitial();
        }

        ActivityViews binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        View currs = binding.currs;
        Intrinsics.checkNotNullExpressionValue(currs, "self.currs");
        // Visibility is changed only when currs is not already visible.
        if (currs.getVisibility() != View.VISIBLE) {
            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            currs = binding.currs;
            Intrinsics.checkNotNullExpressionValue(currs, "self.currs");
            currs.setVisibility(View.VISIBLE);
        }

        // This path replaces only curs3, the converted value, and leaves the amount and currency
        // labels as they are.
        if (this.showRates) {
            // The normal state uses thirdColor and hides cursTime. The error state uses redColor
            // and calls updateCursTime instead.
            if (!Intrinsics.areEqual(activity.status, "error")) {
                activity.startColor = activity.thirdColor;
                binding = activity.self;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.cursTime.setVisibility(View.INVISIBLE);
            } else {
                activity.startColor = activity.redColor;
                activity.updateCursTime();
            }

            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            binding.curs3.setText(CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency));
            // Called after curs3 gets its new text, so sizing is based on that text.
            activity.resizeTexts();
            ValueAnimator cursAnimator = activity.cursRefreshAn;
            if (cursAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cursRefreshAn");
            }

            // startColor is assigned in both branches before the animator starts.
            cursAnimator.start();
        } else {
            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            // Pads the amount with spaces. An amount of 1 is shown as " 1   ".
            binding.curs1.setText(" " + CurrencyState.amount + "   ");
            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            binding.curs2.setText(CurrencyState.fromCurrency.concat(" =  "));
            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            binding.curs4.setText("  ".concat(CurrencyState.toCurrency));
            if (Intrinsics.areEqual(activity.status, "error")) {
                binding = activity.self;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.curs3.setText(CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency));
                binding = activity.self;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                // cursTime is updated unless the converted text reads "???".
                if (!Intrinsics.areEqual(binding.curs3.getText(), "???")) {
                    activity.updateCursTime();
                }

                activity.startColor = activity.redColor;
                // In this path the error toast shows entry 0 of bareNames.
                activity.showToast(activity.bareNames.get(0));
            } else {
                binding = activity.self;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.curs3.setText(CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency));
                binding = activity.self;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("self");
                }

                binding.cursTime.setVisibility(View.INVISIBLE);
                activity.startColor = activity.thirdColor;
            }

            ValueAnimator cursAnimator = activity.cursRefreshAn;
            if (cursAnimator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cursRefreshAn");
            }

            cursAnimator.start();
            activity.refreshCurrencyViews();
            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            View list = binding.list;
            Intrinsics.checkNotNullExpressionValue(list, "self.list");
            // When the currency list is open, the controls are shown again, and an open search is
            // closed as well.
            if (list.getVisibility() == View.VISIBLE) {
                activity.showControls(false);
                binding = activity.self;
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

        // cachedStatus was captured before this load. A previous error forces a graph redraw even
        // when refresh is false.
        if (this.refresh || Intrinsics.areEqual(activity.cachedStatus, "error")) {
            activity.refreshGraph();
        }
    }
}
