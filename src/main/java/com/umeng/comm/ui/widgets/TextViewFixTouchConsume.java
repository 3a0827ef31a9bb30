/*
 * Holds a LinkMovementMethod for text inside list rows. A touch on a ClickableSpan is consumed,
 * and any other touch returns false so that the row receives it.
 */
package com.umeng.comm.ui.widgets;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Links in a text that sits in a list row: a tap on a link runs it, any other touch is left to
 * the row.
 */
public final class TextViewFixTouchConsume {

    private TextViewFixTouchConsume() {
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        private static LocalLinkMovementMethod sInstance;

        /**
         * One shared instance, created on the first request.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null) {
                sInstance = new LocalLinkMovementMethod();
            }
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Turns the touch point into layout coordinates by removing the padding and adding the
            // scroll. The line and the character offset then find the spans at that character.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            int line = widget.getLayout().getLineForVertical(y);
            int offset = widget.getLayout().getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
            // Returning false leaves the touch unconsumed, so the list row can handle the click.
            if (links.length == 0) {
                return false;
            }
            // Only the up event runs the link. Down and move events on a link still return true,
            // so the gesture stays with the text view.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
    }
}
