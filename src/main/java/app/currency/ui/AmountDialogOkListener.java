/*
 * Checks the text typed in an amount dialog and, if it parses as a float, stores it as the shared
 * amount, refreshes both amount labels and asks the activity to resize texts, refresh data and
 * advance the ad. On any failure it shows one of the activity's bareNames strings as a toast, and
 * in every case it then closes the dialog.
 */
package app.currency.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syvitix.world_currency_convertor.MainActivity;

// Takes the amount typed in the dialog if it is a valid number, otherwise shows an error toast.
public final class AmountDialogOkListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final EditText input;
    public final androidx.appcompat.app.AlertDialog dialog;

    @Override
    public final void onClick(android.content.DialogInterface dialog2, int which) {
        MainActivity activity_ = this.activity;
        EditText input_ = this.input;
        androidx.appcompat.app.AlertDialog dialog_ = this.dialog;
        try {
            // The parsed value is thrown away. The raw text is stored instead, so "2.50" stays
            // "2.50". An exception thrown by any later step in the try also reaches the toast
            // branch and skips the remaining steps.
            Float.parseFloat(input_.getText().toString());
            CurrencyState.amount = input_.getText().toString();
            activity_.self.curs1.setText(" " + CurrencyState.amount + "   ");
            activity_.self.curs3.setText(CurrencyState.convert(CurrencyState.fromCurrency, CurrencyState.toCurrency));
            activity_.resizeTexts();
            activity_.startDataRefresh(true, false);
            activity_.advanceAd();
        } catch (Exception e) {
            activity_.showToast(activity_.bareNames.get(14));
        }
        // This runs outside the try, so the dialog closes after both valid and invalid input.
        dialog_.dismiss();
    }

    public AmountDialogOkListener(MainActivity activity, EditText input, androidx.appcompat.app.AlertDialog dialog) {
        super();
        this.activity = activity;
        this.input = input;
        this.dialog = dialog;
    }
}
