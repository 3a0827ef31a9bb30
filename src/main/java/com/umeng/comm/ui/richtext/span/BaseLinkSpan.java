/*
 * Gives every link span the same blue, non-underlined look; subclasses supply only the click
 * handling.
 */
package com.umeng.comm.ui.richtext.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class BaseLinkSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        // The default styling is applied first, then its colour and underline are overridden.
        super.updateDrawState(ds);
        ds.setColor(Color.rgb(0x4a, 0x90, 0xe2));
        ds.setUnderlineText(false);
    }
}
