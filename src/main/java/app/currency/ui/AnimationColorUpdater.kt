/*
 * Blends the text color of curs1 and curs3 from activity.startColor toward activity.textColor
 * while a ValueAnimator runs. Each RGB channel is moved linearly by the animated Int value as
 * progress out of 60000. Any exception, such as an animated value that is not an Int, is
 * swallowed, so that frame is skipped.
 */
package app.currency.ui

import android.animation.ValueAnimator
import android.graphics.Color
import com.syvitix.world_currency_convertor.MainActivity

internal class AnimationColorUpdater(private val activity: MainActivity) : ValueAnimator.AnimatorUpdateListener{

override fun onAnimationUpdate(animation: ValueAnimator) {
        try {
            val value = animation.animatedValue as Int
            // Multiplying before dividing keeps integer precision; for example, at value 30000 a
            // red channel going from 0 to 200 gives 0 + 200 * 30000 / 60000 = 100.
            val red = Color.red(activity.startColor) +
                    (Color.red(activity.textColor) - Color.red(activity.startColor)) *
                    value /
                    60000
            val green = Color.green(activity.startColor) +
                    (Color.green(activity.textColor) - Color.green(activity.startColor)) *
                    value /
                    60000
            val blue = Color.blue(activity.startColor) +
                    (Color.blue(activity.textColor) - Color.blue(activity.startColor)) *
                    value /
                    60000
            val combinedColor = Color.rgb(red, green, blue)
            activity.self.curs1.setTextColor(combinedColor)
            activity.self.curs3.setTextColor(combinedColor)
        } catch (ignored: Exception) {
        }
    }

}
