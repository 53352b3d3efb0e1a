/*
 * Finds face tokens written between square brackets and turns each into a fixed-size image span.
 * find walks bracket pairs, looks up each inner text in ClientDataInfo's face list, and records
 * matches with the FaceInfo as tag; getSpannable builds the span through getSysFace. A face with
 * negative id or no resource becomes its plain tip text.
 */
package com.ixvavex.util.converter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import com.ixvavex.AppApplication;
import com.ixvavex.im.model.FaceInfo;
import com.ixvavex.model.ClientDataInfo;

import java.util.ArrayList;
import java.util.List;

public class FaceConverter extends BaseConverter {
    private int width;
    private int height;
    public final static String PREFEND = "]";
    public final static String PREFSTART = "[";
    public final static int PREFSTARTLEN = PREFSTART.length();

    public final static int PREFENDLEN = PREFEND.length();

    public FaceConverter(int width, int height) {
        this(width, height, NORM_PRIORITY);
    }

    public FaceConverter(int width, int height, int priority) {
        super(priority);
        this.width = width;
        this.height = height;
    }

    @Override
    public List<ConverterInfo> find(String text) {
        List<ConverterInfo> resultList = new ArrayList<>();
        // Text without "[" cannot hold a token, so an empty list is returned.
        if (!text.contains(PREFSTART)) {
            return resultList;
        }
        int length = text.length();
        int off = 0;
        while (true) {
            int stIndex = text.indexOf(PREFSTART, off);
            if (stIndex == -1)
                break;
            // The first "]" after this "[". When one is found it is always past stIndex, so the >
            // 0 test means found.
            int enIndex = text.indexOf(PREFEND, stIndex);
            if (enIndex > 0) {

                // 取最靠近结束符的开始符
                String inner = text.substring(stIndex + PREFSTARTLEN, enIndex);
                // Moves to the "[" nearest the end mark: in "[a[smile]" the start moves from 0 to
                // 2.
                int last = inner.lastIndexOf(PREFSTART);
                if (last >= 0) {
                    stIndex += last + PREFSTARTLEN;
                }

            } else if (enIndex == -1) {
                break;
            }

            // The lookup key is the text between the brackets.
            String info = text.substring(stIndex + PREFSTARTLEN > length ? length : stIndex + PREFSTARTLEN, enIndex);

            FaceInfo faceInfo = ClientDataInfo.instance.getFaceList()
                    .getFaceInfoByInfo(info);
            if (faceInfo != null) {
                // The range covers both brackets, end exclusive.
                ConverterInfo converterInfo = new ConverterInfo(stIndex, enIndex + PREFENDLEN);
                resultList.add(converterInfo);
                converterInfo.tag = faceInfo;
            }
            // Scanning resumes after "]", so unknown tokens are skipped.
            off = enIndex + PREFENDLEN;
        }
        return resultList;
    }

    @Override
    public Spannable getSpannable(ConverterInfo info) {
        return getSysFace(AppApplication.getContext(), (FaceInfo) info.tag, width, height);
    }

    public static SpannableString getSysFace(Context context, FaceInfo face, int width, int height) {
        // Returns null when context or face is null.
        if (context == null || face == null)
            return null;
        SpannableString string;
        // These faces have no image, so the bare tip is shown without brackets.
        if (face.m_nId < 0 || face.m_nResId == 0) {
            string = new SpannableString(face.m_strTip);
        } else {
            StringBuffer buffer = new StringBuffer();
            buffer.append(FaceConverter.PREFSTART)
                    .append(face.m_strTip)
                    .append(FaceConverter.PREFEND);
            String tipExpression = buffer.toString();
            Drawable drawable = context.getResources().getDrawable(face.m_nResId);
            drawable.setBounds(0, 0, width, height);
            ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
            string = new SpannableString(tipExpression);
            // The image covers the whole bracketed tip, so copying the text still yields the
            // token.
            string.setSpan(span, 0, tipExpression.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return string;

    }


}
