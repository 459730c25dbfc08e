/*
 * Bundles references to the main screen's views. The constructor takes each view already found in
 * the inflated layout and stores it in the final field of the same name, with no lookup or null
 * check, so the object never changes afterwards.
 */
package databinding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

// The views of activity_main; rootView is the inflated root.
public final class ActivityViews {
    public final ConstraintLayout rootView;
    public final ConstraintLayout adHolder;
    public final ConstraintLayout currs;
    /**
     * curs1 to curs4 make up the conversion line, read after launch as " 1   ", "EUR =  ", "1.169"
     * and "  USD"; a click on curs1 opens the amount dialog and a click on curs3 refetches.
     */
    public final TextView curs1;
    public final TextView curs2;
    public final TextView curs3;
    public final TextView curs4;
    public final TextView cursTime;
    public final Guideline cursTop;
    /**
     * Shown and hidden by iconSearch; text typed here narrows the rows of list.
     */
    public final EditText filterText;
    public final Guideline flagsTop;
    public final Guideline graphTop;
    public final TextView iconBack;
    public final TextView iconCrypto;
    public final TextView iconDark;
    public final TextView iconFavorite;
    public final TextView iconFiat;
    public final TextView iconLike;
    public final TextView iconNoAds;
    public final TextView iconSearch;
    public final TextView iconShare;
    /**
     * A click on image1 or image2 opens list at that side's currency, where a row click then picks
     * it or swaps the pair.
     */
    public final ImageView image1;
    public final ImageView image2;
    public final TextView label1;
    public final TextView label2;
    public final Guideline labelTop;
    public final RecyclerView list;
    public final ConstraintLayout main;
    public final ConstraintLayout mainRect;
    /**
     * A click swaps the from and to currencies.
     */
    public final TextView reverse;
    public final ConstraintLayout top;

    /**
     * Arguments follow field order and many share a type, so swapping two of the same type still
     * compiles but wires the wrong view.
     */
    public ActivityViews(ConstraintLayout rootView, ConstraintLayout adHolder, ConstraintLayout currs, TextView curs1, TextView curs2, TextView curs3, TextView curs4, TextView cursTime, Guideline cursTop, EditText filterText, Guideline flagsTop, Guideline graphTop, TextView iconBack, TextView iconCrypto, TextView iconDark, TextView iconFavorite, TextView iconFiat, TextView iconLike, TextView iconNoAds, TextView iconSearch, TextView iconShare, ImageView image1, ImageView image2, TextView label1, TextView label2, Guideline labelTop, RecyclerView list, ConstraintLayout main, ConstraintLayout mainRect, TextView reverse, ConstraintLayout top) {
        this.rootView = rootView;
        this.adHolder = adHolder;
        this.currs = currs;
        this.curs1 = curs1;
        this.curs2 = curs2;
        this.curs3 = curs3;
        this.curs4 = curs4;
        this.cursTime = cursTime;
        this.cursTop = cursTop;
        this.filterText = filterText;
        this.flagsTop = flagsTop;
        this.graphTop = graphTop;
        this.iconBack = iconBack;
        this.iconCrypto = iconCrypto;
        this.iconDark = iconDark;
        this.iconFavorite = iconFavorite;
        this.iconFiat = iconFiat;
        this.iconLike = iconLike;
        this.iconNoAds = iconNoAds;
        this.iconSearch = iconSearch;
        this.iconShare = iconShare;
        this.image1 = image1;
        this.image2 = image2;
        this.label1 = label1;
        this.label2 = label2;
        this.labelTop = labelTop;
        this.list = list;
        this.main = main;
        this.mainRect = mainRect;
        this.reverse = reverse;
        this.top = top;
    }
}
