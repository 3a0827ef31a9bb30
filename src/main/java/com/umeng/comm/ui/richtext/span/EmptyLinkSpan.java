/*
 * A span that keeps the shared link look but does nothing when clicked.
 */
package com.umeng.comm.ui.richtext.span;

import android.view.View;

/**
 * 这个类用来做空的span
 * 
 */
public class EmptyLinkSpan extends BaseLinkSpan {
    
    @Override
    public void onClick(View widget) {
        // 空的点击事件
    }
}
