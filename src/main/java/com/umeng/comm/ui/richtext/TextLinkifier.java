/*
 * Turns topic names and @mentions inside text into clickable, link-coloured spans. findMatches
 * finds every non-overlapping occurrence of a keyword, and applySpan covers each one with a span.
 * There are two entry points: applyLinks works from a FeedItem's text, topics and mentioned
 * friends, and linkUserNames works from a TextView's current text and a friend list. A clicked
 * span runs a login check whose listener opens the topic or user screen.
 */
package com.umeng.comm.ui.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.richtext.span.BaseLinkSpan;
import com.umeng.comm.ui.widgets.TextViewFixTouchConsume;

import java.util.LinkedList;
import java.util.List;

/**
 * 这个类的功能是实现TextView里面的@提醒或者话题链接高亮
 */
public final class TextLinkifier {
    
    /**
     * 设置动态里面的@提醒和话题链接高亮
     * 
     * @param textView  待设置的textView
     * @param item 动态实体
     */
    public static void applyLinks(TextView textView, final FeedItem item) {
        textView.setClickable(true);
        // This movement method delivers touches to ClickableSpan, which is what makes the links
        // respond.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(item.text);
        String textContent = item.text;
        Context context = textView.getContext();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textContent);
        // Match positions come from item.text and fit the builder because it starts as a copy and
        // spans do not change its characters; the trailing space is appended only after all spans
        // are set.
        linkTopics(context, item, spannableStringBuilder);
        linkAtFriends(context, item, spannableStringBuilder);
        spannableStringBuilder.append(" ");
        textView.setText(spannableStringBuilder);
    }
    
    private static void linkAtFriends(Context context, FeedItem item,
            SpannableStringBuilder spannableStringBuilder) {
        for (CommUser user : item.atFriends) {
            // Mentions are matched with the leading "@", so for "hi @bob" and user bob the span
            // covers indices 3 to 7.
            String name = "@" + user.name;
            for (TextMatch match : findMatches(item.text, name)) {
                applySpan(spannableStringBuilder, match.start, match.text, new UserLinkSpan(context, user));
            }
        }
    }
    
    /**
     * 找到string中的所有kewword
     * 
     * @param string  字符串
     * @param keyword 关键词
     * @return 所有匹配到的位置
     */
    private static List<TextMatch> findMatches(String string, String keyword) {
        int index = 0;
        List<TextMatch> result = new LinkedList<TextMatch>();
        // Searching resumes right after each match, so matches never overlap: "aaaa" with "aa"
        // yields 0 and 2. An empty keyword would never advance the index, so callers pass only
        // non-empty keywords.
        while (index != -1) {
            index = string.indexOf(keyword, index);
            if (index != -1) {
                result.add(new TextMatch(index, keyword));
                index += keyword.length();
            }
        }
        return result;
    }
    
    /**
     * 将一个文本中的匹配到的用户名(好友昵称）设置点击链接 我们只需要将需要设置的用户名以List的形式传进来
     * 
     * @param context 上下文
     * @param textView TextView对象
     * @param friends 好友用户
     */
    public static void linkUserNames(Context context, TextView textView, List<CommUser> friends) {
        textView.setClickable(true);
        textView.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        // The builder is built from toString, so spans already on the text are not carried over.
        String textContent = textView.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textContent);
        for (CommUser friend : friends) {
            // Friends with an empty or null name are skipped, as topics are.
            if (!TextUtils.isEmpty(friend.name)) {
                // Unlike applyLinks, names are matched without the "@" prefix.
                for (TextMatch match : findMatches(textContent, friend.name)) {
                    applySpan(spannableStringBuilder, match.start, match.text, new UserLinkSpan(context, friend));
                }
            }
        }
        textView.setText(spannableStringBuilder);
    }
    
    private static void linkTopics(Context context, FeedItem item,
            SpannableStringBuilder spannableStringBuilder) {
        for (Topic topic : item.topics) {
            String name = topic.name;
            if (!TextUtils.isEmpty(name)) {
                for (TextMatch match : findMatches(item.text, name)) {
                    applySpan(spannableStringBuilder, match.start, match.text, new TopicLinkSpan(context,
                            topic));
                }
            }
        }
    }
    
    /**
     * 为TextView的child设置spanned
     * 
     * @param text TextView要设置的文本内容
     * @param start 待设置spanned的起始index
     * @param keyword 关键字
     * @param span spanned实体
     */
    private static void applySpan(SpannableStringBuilder text, int start, String keyword,
            ClickableSpan span) {
        // The end is exclusive, so the span covers exactly the keyword's characters.
        text.setSpan(span, start, start + keyword.length(), 0);
    }
    
    /**
     * A match position and the keyword found there; the keyword length gives the span's end.
     */
    static class TextMatch {
        
        public TextMatch(int start, String text) {
            this.start = start;
            this.text = text;
        }
        
        int start;
        
        String text;
    }
    
    /**
     * Holds the user and context that UserLoginListener reads once the login check passes.
     */
    static class UserLinkSpan extends BaseLinkSpan {
        
        public UserLinkSpan(Context context, CommUser user) {
            this.user = user;
            this.context = context;
        }
        
        CommUser user;
        
        Context context;
        
        @Override
        public void onClick(View widget) {
            // The login check runs first, and navigation happens only in the listener's callback.
            CommonUtils.checkLoginAndFireCallback(context, new UserLoginListener(this, widget));
        }
    }
    
    /**
     * Holds the topic and context that TopicLoginListener reads once the login check passes.
     */
    static class TopicLinkSpan extends BaseLinkSpan {
        
        public TopicLinkSpan(Context context, Topic topic) {
            this.topic = topic;
            this.context = context;
        }
        
        Topic topic;
        
        Context context;
        
        @Override
        public void onClick(View view) {
            CommonUtils.checkLoginAndFireCallback(context, new TopicLoginListener(this, view));
        }
    }
}
