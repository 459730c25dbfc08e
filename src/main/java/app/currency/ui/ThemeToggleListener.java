/*
 * On click, flips the activity's darkTheme flag and applies the matching theme style. The theme
 * button's label is updated, then the status bar, the colors and the graph are refreshed. After
 * that, every themed view is repainted in a fixed sequence. The list adapter is reattached, and
 * the period buttons and the two image borders get new drawables. The order matters: initColors
 * runs before any CurrencyState.firstColor or secondColor value is read in this method.
 */
package app.currency.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syvitix.world_currency_convertor.MainActivity;
import com.syvitix.world_currency_convertor.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import databinding.ActivityViews;

/**
 * Toggles dark and light theme and then repaints every themed view by hand, with firstColor as
 * background and secondColor as text color.
 */
public final class ThemeToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ActivityViews binding;
        String label;
        // The ^= flips the flag and tests the new value, so this branch runs when the app has just
        // switched to dark.
        if (activity.darkTheme ^= true) {
            activity.setTheme(R.style.AppThemeDark);
            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            // In dark mode the button shows lightLabel, the theme a further tap would switch to.
            label = activity.lightLabel;
        } else {
            activity.setTheme(R.style.AppThemeLight);
            binding = activity.self;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("self");
            }

            // In light mode the button shows darkLabel.
            label = activity.darkLabel;
        }
        binding.iconDark.setText(label);

        Window window = activity.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // Passes the already flipped flag, so the status bar matches the new theme.
        activity.applyStatusBar(window, activity.darkTheme);
        // Must come before the repaint below, which reads the CurrencyState colors that this call
        // is expected to update.
        activity.initColors();
        activity.refreshGraph();

        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.top.setBackgroundColor(CurrencyState.firstColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.mainRect.setBackgroundColor(CurrencyState.firstColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.curs1.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.curs3.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.curs2.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.curs4.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.filterText.setBackgroundColor(CurrencyState.firstColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.filterText.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        // The hint uses listsColor rather than secondColor.
        binding.filterText.setHintTextColor(activity.listsColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.list.setBackgroundColor(CurrencyState.firstColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.label1.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.label2.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.iconDark.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.cursTime.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.reverse.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.iconLike.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.iconShare.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.iconBack.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.iconNoAds.setTextColor(CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        // Reassigning the same adapter makes the list rebuild its rows, so the rows pick up the
        // new colors.
        CurrencyListAdapter adapter = activity.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }

        binding.list.setAdapter(adapter);

        double width = activity.screenWidth;
        Double.isNaN(width);
        Double.isNaN(width);
        Double.isNaN(width);
        // Button size is 18.5% of the screen width. For a width of 1080 this gives (int) 199.8 =
        // 199.
        int buttonSize = (int) (width * 0.185);
        double size = buttonSize;
        Double.isNaN(size);
        Double.isNaN(size);
        Double.isNaN(size);
        // For a button size of 199: (int)(199 × 0.42) = 83. The corner radius below is then 83 ×
        // 0.25 = 20.75.
        int radiusBase = (int) (size * 0.42);
        // Assumes at least 10 buttons. The button at chartPeriod gets greenActiveColor
        // fill, with firstColor text in light theme and secondColor in dark.
        for (int i = 0; i < 10; i++) {
            // Each button gets its own drawable, because the active button needs a different fill.
            GradientDrawable drawable = new GradientDrawable();
            int period = activity.chartPeriod;
            ArrayList<TextView> buttons = activity.buttons;
            TextView button;
            int textColor;
            if (period == i) {
                drawable.setColor(activity.greenActiveColor);
                button = buttons.get(i);
                // The active button's text is firstColor in light theme and secondColor in dark
                // theme.
                if (!activity.darkTheme) {
                    textColor = CurrencyState.firstColor;
                } else {
                    textColor = CurrencyState.secondColor;
                }
            } else {
                drawable.setColor(CurrencyState.firstColor);
                button = buttons.get(i);
                textColor = CurrencyState.secondColor;
            }
            button.setTextColor(textColor);

            double radius = radiusBase;
            Double.isNaN(radius);
            Double.isNaN(radius);
            Double.isNaN(radius);
            drawable.setCornerRadius((float) (radius * 0.25));
            // Stroke width is buttonSize / 80 in integer division: 199 gives 2, and any size under
            // 80 gives 0.
            drawable.setStroke(buttonSize / 80, activity.greenActiveColor);
            buttons.get(i).setBackground(drawable);
        }

        // A single border drawable is set on both images, with the same stroke width as the
        // buttons.
        GradientDrawable border = new GradientDrawable();
        border.setStroke(buttonSize / 80, CurrencyState.secondColor);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.image1.setBackground(border);
        binding = activity.self;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("self");
        }

        binding.image2.setBackground(border);
    }

    public ThemeToggleListener(MainActivity activity) {
        this.activity = activity;
    }
}
