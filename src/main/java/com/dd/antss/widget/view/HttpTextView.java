/*
 * A TextView that turns e-mail and web addresses into clickable spans when text is set through
 * setUrlText. That method flags in a boolean array each character already under a clickable span,
 * then runs the e-mail pattern and the URL pattern in that order, so no range is linked twice. URL
 * spans open the address with an ACTION_VIEW intent, adding a scheme if needed, and e-mail spans
 * copy the address to the clipboard. Both span kinds read their color from the view's fields
 * whenever they are drawn.
 */
package com.dd.antss.widget.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpTextView extends android.support.v7.widget.AppCompatTextView {

    public enum SpanType { URL, EMAIL }

    /**
     * Two alternatives: an address with an http, https or ftp scheme, or a bare host with optional
     * www, port and path. The (?<!@) lookbehind stops the bare form from starting right after an
     * @, as in the domain of an e-mail address.
     */
    public static final Pattern URL_PATTERN = Pattern.compile("(?:(?:https?|ftp)://)(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(?::\\d{1,5})?(?:/[\\w\\-._~%!$&'()*+,;=:@/?#]*)?|(?<!@)(?:www\\.)?(?:[a-zA-Z][a-zA-Z0-9-]*\\.)+[a-zA-Z]{2,}(?::\\d{1,5})?(?:/[\\w\\-._~%!$&'()*+,;=:@/?#]*)?");

    /**
     * The lookarounds keep a match from starting or ending inside a longer run of word characters
     * or dots, so the address is taken whole.
     */
    public static final Pattern EMAIL_PATTERN = Pattern.compile("(?<![\\w.])[A-Za-z0-9._%+-]+@(?:[A-Za-z0-9-]+\\.)+[A-Za-z]{2,}(?![\\w.])"
    );

    public boolean linksEnabled = true;
    public int urlColor = Color.parseColor("#d4a460");
    public int emailColor = Color.parseColor("#1A73E8");

    public HttpTextView(Context context) {
        this(context, null);
    }

    public HttpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HttpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ClickableSpan.onClick fires only under a LinkMovementMethod; the transparent highlight
        // hides the tint a tapped span would otherwise show.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Null is treated as empty text. A SpannableStringBuilder argument is changed in place, so the
     * caller's object gains the spans. With linksEnabled false, the text is set unchanged.
     */
    public void setUrlText(CharSequence text) {
        if (!linksEnabled) {
            setText(text);
            return;
        }
        if (text == null) text = "";
        SpannableStringBuilder builder;
        if (text instanceof SpannableStringBuilder) {
            builder = (SpannableStringBuilder) text;
        } else {
            builder = new SpannableStringBuilder(text);
        }

        // Mark ranges already covered by clickable spans so they are not linked again
        int len = builder.length();
        // One flag per character, with existing spans clipped to the text length; since spans from
        // an earlier call count, passing the same builder twice adds no duplicate links.
        boolean[] occupied = new boolean[len];
        for (ClickableSpan s : builder.getSpans(0, builder.length(), ClickableSpan.class)) {
            int ss = builder.getSpanStart(s);
            int se = builder.getSpanEnd(s);
            if (ss >= 0 && se > ss) {
                for (int i = ss; i < se && i < len; i++) occupied[i] = true;
            }
        }

        applyPattern(builder, occupied, EMAIL_PATTERN, SpanType.EMAIL);
        applyPattern(builder, occupied, URL_PATTERN, SpanType.URL);
        super.setText(builder);
    }

    private void applyPattern(SpannableStringBuilder builder, boolean[] occupied, Pattern pattern, SpanType type) {
        // Matching on the builder while adding spans works because setSpan leaves the characters
        // and their positions unchanged; a match touching any flagged character is dropped whole.
        Matcher m = pattern.matcher(builder);
        while (m.find()) {
            int s = m.start();
            int e = m.end();
            if (s < 0 || e <= s || isOccupied(occupied, s, e)) continue;
            String raw = builder.subSequence(s, e).toString();
            ClickableSpan span = (type == SpanType.EMAIL) ? new EmailClickableSpan(raw) : new UrlClickableSpan(raw);
            builder.setSpan(span, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (int i = s; i < e && i < occupied.length; i++) occupied[i] = true;
        }
    }

    private boolean isOccupied(boolean[] occupied, int s, int e) {
        for (int i = s; i < e && i < occupied.length; i++) if (occupied[i]) return true;
        return false;
    }

    public class UrlClickableSpan extends ClickableSpan {
        public final String raw;
        public UrlClickableSpan(String raw) { this.raw = raw; }
        @Override public void onClick(@NonNull View widget) {
            try {
                // Parsing or starting the activity can throw, for example when no app handles the
                // intent; the error is only printed.
                String link = normalizeUrl(raw);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                widget.getContext().startActivity(intent);
            } catch (Exception e) { e.printStackTrace(); }
        }
        @Override public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Reads the outer field at draw time, so setUrlColorInt affects existing spans the
            // next time they are drawn.
            ds.setColor(urlColor);
            ds.setUnderlineText(false);
        }
    }

    public class EmailClickableSpan extends ClickableSpan {
        public final String email;
        public EmailClickableSpan(String email) { this.email = email; }
        @Override public void onClick(@NonNull View widget) {
            try {
                // Copies the address under the label "email" and confirms with a short toast; if
                // no clipboard service is returned, nothing happens.
                Context ctx = widget.getContext().getApplicationContext();
                ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null) {
                    cm.setPrimaryClip(ClipData.newPlainText("email", email));
                    Toast.makeText(ctx, "已复制邮箱：" + email, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
        @Override public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(emailColor);
            ds.setUnderlineText(false);
        }
    }

    private String normalizeUrl(String raw) {
        String s = raw.trim();
        if (!(s.startsWith("http://") || s.startsWith("https://") || s.startsWith("ftp://"))) {
            s = "https://" + s;
        }
        return s;
    }

    public boolean isLinksEnabled() { return linksEnabled; }
    /**
     * Affects only later setUrlText calls, not text already set.
     */
    public void setLinksEnabled(boolean linksEnabled) { this.linksEnabled = linksEnabled; }
    public void setUrlColorInt(int urlColor) { this.urlColor = urlColor; }
    public void setEmailColorInt(int emailColor) { this.emailColor = emailColor; }
}
