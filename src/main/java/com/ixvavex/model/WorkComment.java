/*
 * Parses a page of comments on a work from a JSON string, keeping the server's total and a
 * de-duplicated list in arrival order. While parsing, it renders each comment's text, and the
 * reply line of any comment addressed to another user, into spannables and stores them in the
 * ConverterManager cache keyed by that text.
 */
package com.ixvavex.model;

import android.text.SpannableStringBuilder;

import com.ixvavex.util.converter.ConverterManager;
import com.ixvavex.utils.json.JSON;
import com.ixvavex.utils.json.JSONArrayParser;
import com.ixvavex.utils.json.JSONObjectParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 作品详情中的评论数据
 */
public class WorkComment {
    private final int total;
    private final List<CommentInfo> commentList;

    public WorkComment() {
        this.total = 0;
        this.commentList = new ArrayList<>();
    }

    public WorkComment(String t, ConverterManager manager, long id) {
        JSONObjectParser jsonObject = JSON.parse(t);
        // Total is taken from the payload, not counted from the list, so it can exceed the number
        // of entries kept.
        this.total = jsonObject.getInt("total");
        JSONArrayParser jsonArray = jsonObject.getJSONArray("list");
        // Duplicate comments, by CommentInfo equality, are kept once at their first position.
        LinkedHashSet<CommentInfo> set = new LinkedHashSet<>();
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObjectParser obj = jsonArray.getJSONObject(i);
            CommentInfo info = new CommentInfo(obj.toJSONObject());
            // The comment whose id equals the given id is left out, neither cached nor listed.
            if (id != info.id) {

                if (info.toUid > 0) {
                    //预先对每条评论的回复消息进行缓存渲染
                    StringBuilder sb = new StringBuilder();
                    // The cache key is "@" + nick + ": " + text; nick A and text ok give "@A: ok".
                    sb.append("@");
                    sb.append(info.toNick);
                    sb.append(": ");
                    sb.append(info.toText);
                    SpannableStringBuilder replyBuilder = manager.convert(sb.toString());
                    manager.putCacheSpannables(sb.toString(), replyBuilder);
                }

                //预先对每条评论的内容进行缓存渲染
                String comment = info.content;
                SpannableStringBuilder commentBuilder = manager.getSpannableStringBuilder(comment);
                manager.putCacheSpannables(comment, commentBuilder);
                set.add(info);
            }

        }
        this.commentList = new ArrayList<>(set);
    }


    public int getTotal() {
        return total;
    }

    public List<CommentInfo> getCommentList() {
        return commentList;
    }
}
