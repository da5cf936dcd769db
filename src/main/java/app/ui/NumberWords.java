/*
 * Converts whole-number strings to English words and switches a poll screen's answer bars, both
 * through static helpers that need no instance. numberToWords is a pure lookup: an exact text
 * match from "0" to "100" yields the word form, and anything else comes back as text.
 * setAnswerBarsVisible sets two views to the same visibility and shifts the list's margin to suit
 * the state it chose.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.FensatroHost;

import ui.ViewUtils;

import uk.co.cylavio.wba_widgets.WbaQuizAnswerBars;

/**
 * Holds a FensatroHost delegate; the two helpers below are static and do not use it.
 */
public final class NumberWords {
    public final FensatroHost delegate;

    public NumberWords(FensatroHost delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the English words for an exact decimal string from "0" to "100", with a hyphen
     * between tens and units. For example, "42" gives "Forty-two" and "100" gives "One Hundred".
     * Any other input is returned as text, so the method always yields a displayable string and
     * never throws.
     */
    public static String numberToWords(String number) {
        // The guard is needed because a switch on a null String throws NullPointerException. Null
        // skips the table and falls through to the final return.
        if (number != null) {
            // Matching is exact and case-sensitive on the whole string, so leading zeros, signs,
            // spaces or decimals miss every case. "07", "+7", " 7" and "7.0" all come back
            // unchanged, as do values past the table such as "101" or "-1".
            switch (number) {
                case "0":
                    return "Zero";
                case "1":
                    return "One";
                case "2":
                    return "Two";
                case "3":
                    return "Three";
                case "4":
                    return "Four";
                case "5":
                    return "Five";
                case "6":
                    return "Six";
                case "7":
                    return "Seven";
                case "8":
                    return "Eight";
                case "9":
                    return "Nine";
                case "10":
                    return "Ten";
                case "11":
                    return "Eleven";
                case "12":
                    return "Twelve";
                case "13":
                    return "Thirteen";
                case "14":
                    return "Fourteen";
                case "15":
                    return "Fifteen";
                case "16":
                    return "Sixteen";
                case "17":
                    return "Seventeen";
                case "18":
                    return "Eighteen";
                case "19":
                    return "Nineteen";
                case "20":
                    return "Twenty";
                case "21":
                    return "Twenty-one";
                case "22":
                    return "Twenty-two";
                case "23":
                    return "Twenty-three";
                case "24":
                    return "Twenty-four";
                case "25":
                    return "Twenty-five";
                case "26":
                    return "Twenty-six";
                case "27":
                    return "Twenty-seven";
                case "28":
                    return "Twenty-eight";
                case "29":
                    return "Twenty-nine";
                case "30":
                    return "Thirty";
                case "31":
                    return "Thirty-one";
                case "32":
                    return "Thirty-two";
                case "33":
                    return "Thirty-three";
                case "34":
                    return "Thirty-four";
                case "35":
                    return "Thirty-five";
                case "36":
                    return "Thirty-six";
                case "37":
                    return "Thirty-seven";
                case "38":
                    return "Thirty-eight";
                case "39":
                    return "Thirty-nine";
                case "40":
                    return "Forty";
                case "41":
                    return "Forty-one";
                case "42":
                    return "Forty-two";
                case "43":
                    return "Forty-three";
                case "44":
                    return "Forty-four";
                case "45":
                    return "Forty-five";
                case "46":
                    return "Forty-six";
                case "47":
                    return "Forty-seven";
                case "48":
                    return "Forty-eight";
                case "49":
                    return "Forty-nine";
                case "50":
                    return "Fifty";
                case "51":
                    return "Fifty-one";
                case "52":
                    return "Fifty-two";
                case "53":
                    return "Fifty-three";
                case "54":
                    return "Fifty-four";
                case "55":
                    return "Fifty-five";
                case "56":
                    return "Fifty-six";
                case "57":
                    return "Fifty-seven";
                case "58":
                    return "Fifty-eight";
                case "59":
                    return "Fifty-nine";
                case "60":
                    return "Sixty";
                case "61":
                    return "Sixty-one";
                case "62":
                    return "Sixty-two";
                case "63":
                    return "Sixty-three";
                case "64":
                    return "Sixty-four";
                case "65":
                    return "Sixty-five";
                case "66":
                    return "Sixty-six";
                case "67":
                    return "Sixty-seven";
                case "68":
                    return "Sixty-eight";
                case "69":
                    return "Sixty-nine";
                case "70":
                    return "Seventy";
                case "71":
                    return "Seventy-one";
                case "72":
                    return "Seventy-two";
                case "73":
                    return "Seventy-three";
                case "74":
                    return "Seventy-four";
                case "75":
                    return "Seventy-five";
                case "76":
                    return "Seventy-six";
                case "77":
                    return "Seventy-seven";
                case "78":
                    return "Seventy-eight";
                case "79":
                    return "Seventy-nine";
                case "80":
                    return "Eighty";
                case "81":
                    return "Eighty-one";
                case "82":
                    return "Eighty-two";
                case "83":
                    return "Eighty-three";
                case "84":
                    return "Eighty-four";
                case "85":
                    return "Eighty-five";
                case "86":
                    return "Eighty-six";
                case "87":
                    return "Eighty-seven";
                case "88":
                    return "Eighty-eight";
                case "89":
                    return "Eighty-nine";
                case "90":
                    return "Ninety";
                case "91":
                    return "Ninety-one";
                case "92":
                    return "Ninety-two";
                case "93":
                    return "Ninety-three";
                case "94":
                    return "Ninety-four";
                case "95":
                    return "Ninety-five";
                case "96":
                    return "Ninety-six";
                case "97":
                    return "Ninety-seven";
                case "98":
                    return "Ninety-eight";
                case "99":
                    return "Ninety-nine";
                case "100":
                    // The table stops at one hundred, the only entry with two separate words.
                    return "One Hundred";
            }
        }
        // Reached for null or any unmatched text. With a String argument this resolves to
        // String.valueOf(Object), which returns a non-null input as is and gives the four-letter
        // text "null" for a null input.
        return String.valueOf(number);
    }

    /**
     * All three view arguments are used without a null check, so each must be non-null.
     */
    public static void setAnswerBarsVisible(RecyclerView recyclerView, View noPollAvaliableView, WbaQuizAnswerBars answerBars, boolean isVisible) {
        // True sets both the no-poll view and the answer bars to GONE and zeroes every margin of
        // the list. False makes both views VISIBLE and gives the list a non-zero first margin.
        if (isVisible) {
            noPollAvaliableView.setVisibility(View.GONE);
            answerBars.setVisibility(View.GONE);
            ViewUtils.setMargins(recyclerView, 0, 0, 0, 0);
        } else {
            // The margin is the value ViewUtils.dpToPx returns for 10, truncated by the int cast,
            // so a fractional result such as 27.5 becomes 27.
            int margin = (int) ViewUtils.dpToPx(10);
            noPollAvaliableView.setVisibility(View.VISIBLE);
            answerBars.setVisibility(View.VISIBLE);
            // Only the first of the four margin arguments is non-zero, so a later call with true
            // resets all four to zero.
            ViewUtils.setMargins(recyclerView, margin, 0, 0, 0);
        }
    }

}
