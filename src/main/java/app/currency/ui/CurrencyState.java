/*
 * Static state shared by the listeners and the activity: the selected currencies, panel and
 * favourite flags, the name and rate maps, and the typed amount. It also holds the helpers that
 * turn an amount and two rates into display text. convert reads amount and rates, then formatRate
 * rounds the result. Both helpers return "???" instead of throwing.
 */
package app.currency.ui;

import android.graphics.Bitmap;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;

// Shared currency selection, favourites and display state, plus rate formatting helpers.
public final class CurrencyState {
    public static String baseCurrency = "EUR";
    public static String fromCurrency = "EUR";
    public static String toCurrency = "USD";
    public static String defaultCurrency = "EUR";
    public static int firstColor = 0;
    public static int secondColor = 0;
    public static int fourthColor = 0;
    public static int listActiveColor = 0;
    public static boolean favoritesOnly = false;
    public static Locale locale;
    @SuppressWarnings("unchecked")
    public static Map<String, String> countryNames = (Map) MapsKt.emptyMap();
    @SuppressWarnings("unchecked")
    public static Map<String, Bitmap> flagBitmaps = (Map) MapsKt.emptyMap();
    public static ArrayList<String> favorites = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public static Set<String> fiatCodes = (Set) SetsKt.emptySet();
    /**
     * This starts out as the very same empty set object as fiatCodes.
     */
    public static Set<String> cryptoCodes = fiatCodes;
    public static boolean topPanelVisible = true;
    public static boolean bottomPanelVisible = true;
    /**
     * Final, so callers change this list's contents but never replace the list itself.
     */
    public static final ArrayList<Float> rateHistory = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public static Map<String, Double> rates = (Map) MapsKt.emptyMap();
    /**
     * Kept as text and parsed again on every convert call.
     */
    public static String amount = "1";
    public static String favoriteOnText = "";
    public static String favoriteOffText = "";

    public static final DecimalFormat rateFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

    // Large values are rounded to whole numbers, smaller ones to five significant digits.
    public static String formatRate(double d) {
        try {
            DecimalFormat df = rateFormat;
            Number rounded;
            // For d equal to 0, log10 is negative infinity and the cast gives Integer.MIN_VALUE,
            // so zero takes the BigDecimal branch.
            int i = (int) Math.log10(d);
            if (i >= 4) {
                if (Double.isNaN(d)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                rounded = Math.round(d);
            } else {
                BigDecimal bd = new BigDecimal(d, new MathContext(5, RoundingMode.HALF_UP));
                rounded = bd;
            }
            return df.format(rounded);
        } catch (Exception ex) {
            return "???";
        }
    }

    /**
     * The result is amount times the rate of to, divided by the rate of from. Example: amount "2",
     * to rate 1.1, from rate 1.0 gives 2.2 before formatting. A missing map entry unboxes null and
     * throws, and the catch turns that into "???", as it does for unparsable amount text.
     */
    public static String convert(String from, String to) {
        try {
            double amt = Double.parseDouble(amount);
            double valueTo = rates.get(to);
            double valueFrom = rates.get(from);
            return formatRate(amt * valueTo / valueFrom);
        } catch (Exception ex) {
            return "???";
        }
    }

    /**
     * Throws if no locale has been assigned yet.
     */
    public static Locale getLocale() {
        Locale l = locale;
        if (l != null) return l;
        throw new UninitializedPropertyAccessException("locale");
    }

    /**
     * Returns null for a code that is not in countryNames.
     */
    public static String nameOf(String cc) {
        return countryNames.get(cc);
    }

    public static String getCountryLabel(String cc) {
        return countryNames.get(cc) + " (" + cc + ")";
    }
}
