/*
 * Wraps the text in a SpannableString and colours each non-overlapping match of the keyword; an
 * empty or null keyword shows the text unstyled.
 */
package app.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Shows a text with every occurrence of a keyword in a colour such as "#FFE556".
 */
public class KeywordHighlightUtil {

    public static void highlight(TextView view, String text, String keyword, String color) {
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            // The next search starts after the end of the last match, so in "aaaa" the keyword
            // "aa" is coloured at 0 and 2 only.
            for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        view.setText(spannable);
    }
}
