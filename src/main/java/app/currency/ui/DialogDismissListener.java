/*
 * Button handler that dismisses whichever dialog it is attached to, for any button.
 */
package app.currency.ui;

import android.content.DialogInterface;

// Closes the dialog.
public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
