/*
 * Colours text enclosed in the full-width brackets 【 and 】 by collecting every bracket index,
 * pairing the indices in order, and putting a ForegroundColorSpan over each pair, both brackets
 * included.
 */
package app.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.dd.antss.entity.v2.homepage.SpecialTxtIndexBean;

import java.util.ArrayList;

/**
 * Utility class for highlighting bracketed text
 */
public class TextHighlighter {

    /**
     * Highlights text between Chinese brackets 【】 with specified color
     */
    public static SpannableStringBuilder highlightBrackets(String text, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);

        try {
            // Find all bracket positions
            ArrayList<Integer> bracketPositions = new ArrayList<>();
            for (int i = 0; i < text.length(); i++) {
                // Opening and closing brackets are not told apart; each one counts as a single
                // position.
                if (String.valueOf(text.charAt(i)).equals("【") || String.valueOf(text.charAt(i)).equals("】")) {
                    bracketPositions.add(i);
                }
            }

            // Create start/end pairs
            ArrayList<SpecialTxtIndexBean> highlightRanges = new ArrayList<>();
            // An odd bracket count, or none, leaves the text uncoloured. For "a【b】c【d】" the
            // positions 1, 3, 5 and 7 give the pairs 1-3 and 5-7.
            if (!bracketPositions.isEmpty() && bracketPositions.size() % 2 == 0) {
                for (int i = 0; i < bracketPositions.size(); i += 2) {
                    SpecialTxtIndexBean range = new SpecialTxtIndexBean();
                    range.setStart(bracketPositions.get(i));
                    range.setEnd(bracketPositions.get(i + 1));
                    highlightRanges.add(range);
                }
            }

            // Apply colored text to ranges
            if (!highlightRanges.isEmpty()) {
                for (int i = 0; i < highlightRanges.size(); i++) {
                    // The end is the closing bracket's index plus one because span ends are
                    // exclusive, so for the pair 1-3 the span covers indices 1 to 3.
                    style.setSpan(
                            new ForegroundColorSpan(color),
                            highlightRanges.get(i).getStart(),
                            highlightRanges.get(i).getEnd() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }

        } catch (Exception e) {
            // The exception is logged, and the builder is returned with whatever spans were added
            // before it.
            e.printStackTrace();
        }

        return style;
    }
}
