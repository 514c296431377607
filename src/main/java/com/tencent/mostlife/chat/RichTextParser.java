/*
 * Turns plain chat text into a SpannableString with inline emoticon images and clickable links.
 * toSpannable hands the text to parseTokens, a single-pass character state machine. It reports
 * each emoticon candidate ("[:" up to "]") and each run of URL characters, with inclusive start
 * and end indexes. The callback attaches an EmoticonSpan to emoticon tokens found in the emoticons
 * map and a LinkSpan to link tokens that pass a few checks; tapping a link routes it through
 * UriRouter.
 */
package com.tencent.mostlife.chat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.link.UriRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持嵌入EMOJI表情和支持URL链接 
 *
 */
public class RichTextParser {

    /**
     * Maps the exact emoticon token text to a drawable resource; tokens not in the map stay plain
     * text.
     */
    private static Map<String, Integer> emoticons = new HashMap<String, Integer>();

    static {
        emoticons.put("[:|]", R.drawable.line_char);
    }
    
    /**
     * The same instance is returned for every null or empty input, so spans added to it by a
     * caller would show up in every later empty result.
     */
    private static final SpannableString EMPTY_TEXT = new SpannableString("");
    
    public static SpannableString toSpannable(String text) {
        if (TextUtils.isEmpty(text)) {
            return EMPTY_TEXT;
        }
        
        final SpannableString spannable = new SpannableString(text);

        parseTokens(text, new TokenListener() {
            public void onToken(int start, int end, int type, String token) {
                if (type == TokenType.EMOTICON) {
                    Integer resId = emoticons.get(token);
                    if (resId != null) {
                        Resources res = MyApplication.getInstance().getResources();
                        Drawable d = res.getDrawable(resId);
                        // EmoticonSpan sizes and places itself from the drawable's bounds, which
                        // stay empty unless they are set here to the intrinsic size.
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        EmoticonSpan span = new EmoticonSpan(d);
                        // Token end indexes are inclusive while setSpan takes an exclusive end,
                        // hence end + 1.
                        spannable.setSpan(span, start, end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                } else if (type == TokenType.LINK) { 
                    // A link needs at least 4 characters and a dot, and is kept only when
                    // Float.parseFloat rejects it, so numbers such as 12.5 stay plain; "abc.com"
                    // passes.
                    if (token.length() >= 4 && token.contains(".")) {
                        try {
                            Float.parseFloat(token);
                        } catch (Exception e) {
                            LinkSpan span = new LinkSpan(token);
                            spannable.setSpan(span, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }
        });

        return spannable;
    }

    public static void parseTokens(String text, TokenListener callback) {
        StringBuilder tokenBuilder = new StringBuilder();
        int tokenBeginIndex = -1;
        int charStartFlow = CharType.UNKNOWN;

        int length = text.length();
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);

            // A '[' opens an emoticon only from UNKNOWN. The very next char must then be ':' or
            // the candidate is dropped. After "[:" every char joins the token until ']', so an
            // unclosed "[:" takes in the rest of the text and no links are reported after it.
            if (charStartFlow == CharType.UNKNOWN && c == '[') {
                tokenBuilder.append(c);
                charStartFlow = CharType.EMOTICON;
                tokenBeginIndex = i;
            } else if (charStartFlow == CharType.EMOTICON) {
                if (c == ':') {
                    tokenBuilder.append(c);
                    charStartFlow = CharType.EMOTICON_COLON;
                } else {
                    if (tokenBuilder.length() > 0) {
                        tokenBuilder.delete(0, tokenBuilder.length());
                    }
                    charStartFlow = CharType.UNKNOWN;
                    // Not an emoticon: c is read again, as it may start a link.
                    i--;
                }
            } else if (charStartFlow == CharType.EMOTICON_COLON) {
                tokenBuilder.append(c);
                if (c == ']') {
                    callback.onToken(tokenBeginIndex, i, TokenType.EMOTICON, tokenBuilder.toString());
                    if (tokenBuilder.length() > 0) {
                        tokenBuilder.delete(0, tokenBuilder.length());
                    }
                    charStartFlow = CharType.UNKNOWN;
                }
            } else if (charStartFlow == CharType.UNKNOWN && isAlphaNumeric(c)) {
                tokenBuilder.append(c);
                charStartFlow = CharType.URL_HOST;
                tokenBeginIndex = i;
            } else if (charStartFlow == CharType.URL_HOST) {
                // The lookahead below ends the token before a non-URL char, so only URL chars
                // reach this point and the state moves on to URL_PATH.
                if (isUrlChar(c)) {
                    tokenBuilder.append(c);
                    charStartFlow = CharType.URL_PATH;
                }
            } else if (charStartFlow == CharType.URL_PATH) {
                if (isUrlChar(c)) {
                    tokenBuilder.append(c);
                }
            } else {
                // Chars that start neither kind of token, such as spaces, are skipped here.
                charStartFlow = CharType.UNKNOWN;
            }

            // Looks one char ahead: the link ends at this char when the text ends or the next char
            // is not a URL char. In "see abc.com now", "see" ends at index 2 and is later rejected
            // for having no dot, and "abc.com" runs from 4 to 10.
            if (charStartFlow == CharType.URL_HOST || charStartFlow == CharType.URL_PATH) {
                boolean endFlow = true;
                if (i < length - 1) {
                    char nextChar = text.charAt(i + 1);
                    if (isUrlChar(nextChar)) {
                        endFlow = false;
                    }
                }
                if (endFlow) {
                    callback.onToken(tokenBeginIndex, i, TokenType.LINK, tokenBuilder.toString());
                    if (tokenBuilder.length() > 0) {
                        tokenBuilder.delete(0, tokenBuilder.length());
                    }
                    charStartFlow = CharType.UNKNOWN;
                }
            }
        }
    }

    private interface TokenListener {
        void onToken(int begin, int end, int type, String token);
    }

    private static class CharType {
        static final int UNKNOWN = 0;
        static final int EMOTICON = 1;
        static final int EMOTICON_COLON = 2;
        static final int URL_HOST = 3;
        static final int URL_PATH = 4;
    }

    public static class TokenType {
        public static final int EMOTICON = 1;
        public static final int LINK = 2;
    }

    private static boolean isAlphaNumeric(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9';
    }

    private static boolean isUrlChar(char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || c == '.' || c == '/' || c == '%'
                || c == '?' || c == '&' || c == '$' || c == '#' || c == ':' || c == '-' || c == '=' || c == '_'
                || c == '(' || c == ')';
    }

    private static class LinkSpan extends ClickableSpan {
        private String url;

        public LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View view) {
            String url = this.url;
            String urlLowerCase = url.toLowerCase();
            if (!urlLowerCase.startsWith("http://") && !urlLowerCase.startsWith("https://")) {
                url = "http://" + url;
            }
            
            UriRouter.dispatchUri(view.getContext(), Uri.parse(url), null);
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Draws the link in the paint's own link colour.
            paint.setColor(paint.linkColor);
            paint.setUnderlineText(false); // 去掉下划线
        }
    }
}
