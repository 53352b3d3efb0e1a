/*
 * Turns a string into a SpannableStringBuilder by running an ordered list of converters, each of
 * which finds ranges (ConverterInfo start and end) and builds a span for one range. Converters are
 * kept in descending priority, and a found range is accepted only if it overlaps no range accepted
 * before it, so earlier converters win. Accepted ranges, sorted by start, are replaced by their
 * spans while the text between them is copied unchanged. mTemp holds the converters that found
 * something in the last convert call, and the TextView methods pass the view to those. The mode
 * constructor builds converters from flag bits and creates a cache keyed by input text.
 */
package com.ixvavex.util.converter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConverterManager {
    private final List<IConverter> mConverterList = new ArrayList<>();
    private final List<IConverter> mTemp = new ArrayList<>();
    /**
     * Bit flags combined with |, e.g. 0x05 gives normal faces plus UrlConverter(true).
     */
    public static final int FACE_MODE_NORMAL = 0x01;
    public static final int FACE_MODE_SMALL = 0x02;
    public static final int URL_MODE = 0x04;
    public static final int URL_INNER_MODE = 0x08;

    /**
     * Created only by the mode constructor.
     */
    private HashMap<String, SpannableStringBuilder> mCacheSpannables;
    public ConverterManager() {
    }

    public ConverterManager(int mode) {
        initMode(mode);
        mCacheSpannables = new HashMap<>();
    }

    private void initMode(int mode) {
        Context context = AppApplication.getContext();
        // Normal face size wins when both face flags are set; likewise URL_MODE wins over
        // URL_INNER_MODE.
        if ((mode & FACE_MODE_NORMAL) > 0) { // 有相同的属性

            int faceWidth = context.getResources().getDimensionPixelSize(R.dimen.cxFace);
            int faceHeight = context.getResources().getDimensionPixelSize(R.dimen.cyFace);
            addConverter(new FaceConverter(faceWidth, faceHeight));

        } else if ((mode & FACE_MODE_SMALL) > 0) { // 有相同的属性

            int faceWidth = context.getResources().getDimensionPixelSize(R.dimen.small_cxFace);
            int faceHeight = context.getResources().getDimensionPixelSize(R.dimen.small_cyFace);
            addConverter(new FaceConverter(faceWidth, faceHeight));

        }

        if ((mode & URL_MODE) > 0) {
            addConverter(new UrlConverter(true));
        } else if ((mode & URL_INNER_MODE) > 0) {
            addConverter(new UrlConverter(false));
        }
    }


    public synchronized void addConverter(IConverter converter) {
        if (converter == null)
            return;
        int length = mConverterList.size();
        int index = 0;
        // Inserts after the last converter whose priority is at least the new one, or at 0 if
        // none. With priorities [5,3,3], adding 3 goes to index 3 and adding 4 to index 1.
        for (int i = length - 1; i >= 0; i--) {
            if (mConverterList.get(i).getPriority() >= converter
                    .getPriority()) {
                index = i + 1; //相同的放在其后面
                break;
            }
        }

        mConverterList.add(index, converter);
    }

    /**
     * 只缓存返回的Spannable
     */
    public SpannableStringBuilder convertCache(String text) {
        SpannableStringBuilder builder = mCacheSpannables.get(text);
        // A null result for empty text is stored as null, so it is recomputed on every call.
        if (builder == null) {
            builder = convert(text);
            mCacheSpannables.put(text, builder);
        }

        return builder;
    }

    public synchronized SpannableStringBuilder convert(String text) {
        if (TextUtil.isEmpty(text))
            return null;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int size = mConverterList.size();
        if (size == 0) {
            builder.append(text);
            return builder;
        }
        // Works on a copy so dropping idle converters leaves mConverterList unchanged.
        copyToTempArray();
        size = mTemp.size();
        ArrayList<ConverterInfo> compareInfos = new ArrayList<>();
        ArrayList<IConverter> compareConvertion = new ArrayList<>();
        // 先匹配到的区间优先，与之重叠的后续区间被丢弃
        for (int i = 0; i < size; i++) {
            IConverter cv = mTemp.get(i);
            int size1;
            List<ConverterInfo> infos = cv.find(text);
            if (infos != null && (size1 = infos.size()) != 0) {
                for (int j = 0; j < size1; j++) {
                    ConverterInfo info = infos.get(j);
                    boolean isAdd = true;

                    if (compareInfos.size() == 0) {
                        compareInfos.add(info);
                        compareConvertion.add(cv);
                        continue;
                    }

                    for (ConverterInfo tmpInfo : compareInfos) {
                        // A range is kept only if it lies wholly before or wholly after each
                        // accepted one. With [2,6) accepted, [6,9) is kept and [4,8) is dropped.
                        if (!(info.start < tmpInfo.start && info.end <= tmpInfo.start
                                || info.start >= tmpInfo.end && info.end > tmpInfo.end)) { // 交集
                            isAdd = false;
                            break;
                        }
                    }

                    if (isAdd) {
                        int index = 0;
                        // Keeps compareInfos sorted by start, inserting the converter at the same
                        // index so the two lists stay parallel.
                        while (index < compareInfos.size()
                                && compareInfos.get(index).start < info.start)
                            index++;
                        compareInfos.add(index, info);
                        compareConvertion.add(index, cv);
                    }

                }
            } else {
                // Converters that found nothing leave mTemp; i is stepped back because the next
                // converter has shifted into this index.
                mTemp.remove(cv);
                size = mTemp.size();
                --i;
            }

        }

        size = compareInfos.size();
        int end = 0;
        for (int i = 0; i < size; i++) {
            ConverterInfo info = compareInfos.get(i);
            IConverter cv = compareConvertion.get(i);
            Spannable span = cv.getSpannable(info);

            // Copies the plain text between the previous range and this one. For "a[smile]b" with
            // a face at [1,8): "a", the span, then "b".
            if (info.start > end)
                builder.append(text.substring(end, info.start));
            builder.append(span);

            end = info.end;
        }
        // Appends any text after the last range.
        if (end < (size = text.length()))
            builder.append(text.substring(end, size));

        return builder;
    }

    public void setConvertContent(TextView tv, String text) {
        // convert runs first so mTemp reflects this text before needToDo is called.
        SpannableStringBuilder spannableStringBuilder = convert(text);

        for (IConverter converter : mTemp) {
            converter.needToDo(tv);
        }

        tv.setText(spannableStringBuilder);
    }

    public void setConvertContentCache(TextView tv, String text) {
        SpannableStringBuilder builder = mCacheSpannables.get(text);
        if (builder == null) {
            builder = convert(text);
            mCacheSpannables.put(text, builder);
        }
        // On a cache hit convert does not run, so mTemp holds converters from whichever convert
        // ran last, possibly for other text.
        for (IConverter converter : mTemp) {
            converter.needToDo(tv);
        }

        tv.setText(builder);
    }

    public SpannableStringBuilder getSpannableStringBuilder(String text){
        return convert(text);
    }

    /**
     * Uses mTemp as left by the last convert call.
     */
    public void needToDo(TextView tv){

        for (IConverter converter : mTemp) {
            converter.needToDo(tv);
        }

    }

    public void putCacheSpannables(String text, SpannableStringBuilder builder) {
        mCacheSpannables.put(text, builder);
    }

    public void clearCacheSpannables() {
        mCacheSpannables.clear();
    }

    private void copyToTempArray() {
        mTemp.clear();
        mTemp.addAll(mConverterList);
    }
}
