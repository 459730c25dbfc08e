package app.currency.ui;

import android.content.DialogInterface;

import com.syvitix.world_currency_convertor.MainActivity;

// Closes the dialog.
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Dismisses whichever dialog is passed in, so one instance can serve any dialog.
     */
    @Override
    public final void onClick(android.content.DialogInterface dialog2, int which) {
        int backCode_ = MainActivity.backCode;
        dialog2.dismiss();
    }
}
