/*
 * Sorts currency-code Strings by their CurrencyState label, which is the name, then the code in
 * parentheses.
 */
package app.currency.ui;

import java.util.Comparator;

// Orders currency codes by their "name (code)" label.
@SuppressWarnings("unchecked")
public final class CountryNameComparator<T> implements Comparator {
    @Override
    @SuppressWarnings("unchecked")
    public final int compare(Object a, Object b) {
        java.lang.String ka = CurrencyState.getCountryLabel((java.lang.String) a);
        java.lang.String kb = CurrencyState.getCountryLabel((java.lang.String) b);
        // Labels are built by concatenation and are never null. An unknown code gets the label
        // "null (XYZ)" and sorts by that text. Non-String inputs fail the casts.
        return ka == kb ? 0 : (ka == null ? -1 : (kb == null ? 1 : ka.compareTo(kb)));
    }
}
