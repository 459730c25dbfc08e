/*
 * On click, builds and shows an AlertDialog for editing CurrencyState.amount. It has a title from
 * bareNames[2], a numeric EditText prefilled with the current amount, an OK button wired to
 * AmountDialogOkListener, and a negative button labelled bareNames[3] that dismisses. All sizes
 * scale with screenWidth. After show(), it styles the buttons, selects the text, forces the
 * keyboard open and sets a bordered background; any failure stops the rest silently, possibly
 * leaving a shown dialog only partly styled.
 */
package app.currency.ui

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.syvitix.world_currency_convertor.MainActivity

internal class EditDialogOpener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            val dialog = AlertDialog.Builder(activity).create()
            try {
                val tv = TextView(activity)
                tv.text = activity.bareNames[2]
                // With screenWidth 1080, the title is 192 px high with text of about 57.6 px.
                tv.height = (activity.screenWidth * .1778f).toInt()
                tv.gravity = Gravity.CENTER
                tv.setTextColor(CurrencyState.secondColor)
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.screenWidth * 0.0533f)
                dialog.setCustomTitle(tv)
                val amountEntry: EditText = EditText(activity)
                amountEntry.setText(CurrencyState.amount)
                dialog.setView(amountEntry)
                amountEntry.setTextColor(CurrencyState.secondColor)
                amountEntry.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    activity.screenWidth * 0.0622f
                )
                // At 1080 px wide, the entry is 230 px high with text of about 67 px.
                amountEntry.height = (activity.screenWidth * .213f).toInt()
                amountEntry.gravity = Gravity.CENTER
                // Digits with an optional decimal point; the keyboard offers no sign key.
                amountEntry.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                dialog.setButton(
                    DialogInterface.BUTTON_POSITIVE,
                    "OK",
                    AmountDialogOkListener(activity, amountEntry, dialog)
                )
                dialog.setButton(
                    DialogInterface.BUTTON_NEGATIVE,
                    activity.bareNames[3],
                    DialogDismissListener()
                )
                dialog.show()
                // The dialog's buttons exist only after show(), so all button styling has to
                // follow it.
                val cbp = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                val cbn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                val param = cbp.layoutParams as LinearLayout.LayoutParams
                // Equal weights make both buttons share the row width evenly; the casts assume
                // LinearLayout parameters and otherwise throw, skipping the rest.
                param.weight = 10f
                val param2 = cbn.layoutParams as LinearLayout.LayoutParams
                param2.weight = 10f
                cbp.setTextColor(CurrencyState.secondColor)
                cbn.setTextColor(CurrencyState.secondColor)
                amountEntry.selectAll()
                amountEntry.requestFocus()
                val window = dialog.window
                if (window != null) {
                    // Clearing these flags lets the dialog's EditText receive the input method,
                    // and ALWAYS_VISIBLE opens the keyboard at once.
                    window.clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                    // Dialog background in firstColor with a 1 px greenActiveColor border.
                    val background = GradientDrawable()
                    background.setColor(CurrencyState.firstColor)
                    background.setStroke(1, activity.greenActiveColor)
                    window.setBackgroundDrawable(background)
                }
            } catch (ignored: Exception) {
            }
        } catch (ignored: Exception) {
        }
    }
}
