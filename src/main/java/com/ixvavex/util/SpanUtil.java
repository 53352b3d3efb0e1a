/*
 * Builds styled text for display: image spans scaled to a given height or width, colored or
 * relatively sized text, and text with inline face images and URL links. Image lookups go through
 * getSpannableString, which scales a drawable and wraps it in a one-character span; the results
 * are cached in sSpanMap under a string key. The noble lookups return a local resource image at
 * once and replace the cached entry when Glide delivers the remote image. obtainFaceTxt splits its
 * input with FaceTxtUtil.createMsgContent into text, face and URL pieces, then turns each piece
 * into plain text, a face span from getSysFace or a link.
 */
package com.ixvavex.util;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.im.model.Content;
import com.ixvavex.im.model.ContentType;
import com.ixvavex.im.model.FaceInfo;
import com.ixvavex.model.ClientDataInfo;
import com.ixvavex.utils.CenterAlignImageSpan;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Process-wide cache of image spans, keyed by kind, level or resource, size and unit. It is a
 * plain LinkedHashMap guarded by the class lock, and nothing in this class removes entries, so each
 * distinct key stays for the life of the process.
 */
public final class SpanUtil {
    /**
     * Glide callbacks can overwrite entries later, and a failed noble load stores null.
     * getVipLevel, getVipMedal and both getDrawable overloads treat a null value as a miss and
     * rebuild the span.
     */
    private static final LinkedHashMap<String, SpannableString> sSpanMap = new LinkedHashMap<>();

    private SpanUtil() {
    }

    /**
     * Scales the drawable so that imgHeight becomes its height (UNIT_HEIGHT) or its width
     * (UNIT_WIDTH), keeping the aspect ratio. For example, a 60x20 drawable with imgHeight 30
     * becomes 90x30 under UNIT_HEIGHT and 30x10 under UNIT_WIDTH.
     */
    private static SpannableString getSpannableString(Drawable levelDrawable, int imgHeight, Span unit) {
        // Every caller except getDrawable(int) puts this empty result into the cache under its
        // key.
        if (levelDrawable == null) {
            return new SpannableString("");
        }

        int xdrawableSize, ydrawableSize;
        if (unit == Span.UNIT_HEIGHT) {
            // Integer arithmetic truncates the result, so 50*30/20 gives 75, while 55*30/20 gives
            // 82 rather than 82.5.
            xdrawableSize = levelDrawable.getIntrinsicWidth() * imgHeight / levelDrawable.getIntrinsicHeight();
            ydrawableSize = imgHeight;
        } else {
            xdrawableSize = imgHeight;
            ydrawableSize = levelDrawable.getIntrinsicHeight() * imgHeight / levelDrawable.getIntrinsicWidth();
        }

        levelDrawable.setBounds(0, 0, xdrawableSize, ydrawableSize);
        // The single character only holds a place in the text; the image span covering it is what
        // gets drawn.
        SpannableString spannableString = new SpannableString("-");
        CenterAlignImageSpan span = new CenterAlignImageSpan(levelDrawable, ImageSpan.ALIGN_BASELINE);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Returns the span built from the local resource right away and also starts a Glide load of
     * the remote mini image. When that load succeeds, the callback replaces the cached entry under
     * the same key, so later calls get the remote image. Callers that already hold the local span
     * keep it.
     */
    public static synchronized SpannableString getNobleLevel(int level, final int imgHeight, final Span unit) {
        if (level <= 0) {
            return new SpannableString("");
        }

        // The key combines level, size and unit, so each distinct combination is cached
        // separately. The unit appears as its enum name.
        final String key = "noble_level_" + level + "-" + imgHeight + "-" + unit;
        SpannableString cache = sSpanMap.get(key);
        if (TextUtil.isNotEmpty(cache)) {
            return cache;
        }

        // The callbacks lock SpanUtil.class, the same monitor as the static synchronized methods,
        // so their writes do not interleave with a lookup.
        final SimpleTarget<GlideDrawable> gideTarget = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                synchronized (SpanUtil.class) {
                    sSpanMap.put(key, getSpannableString(resource, imgHeight, unit));
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                synchronized (SpanUtil.class) {
                    // Stores null under the key, so the map keeps the key with no span attached.
                    sSpanMap.put(key, null);
                }
            }
        };
        // Glide's into() must run on the main thread. Off the main thread, the request is posted
        // to the application's default handler and starts after this method has returned.
        if (ObjUtil.isOnMainThread()) {
            Glide.with(AppApplication.getContext()).load(AppApplication.get().getNobleImages(level).getLevelMini()).into(gideTarget);
        } else {
            AppApplication.get().getDefaultHandler().post(() -> Glide.with(AppApplication.getContext()).load(AppApplication.get().getNobleImages(level).getLevelMini()).into(gideTarget));
        }

        // The local resource supplies the image shown until the remote load completes.
        Drawable levelDrawable = ContextCompat.getDrawable(AppApplication.getContext(), ResUtil.getNobleLevelRes(level));
        SpannableString spannableString = getSpannableString(levelDrawable, imgHeight, unit);
        sSpanMap.put(key, spannableString);
        return spannableString;
    }

    /**
     * Works like getNobleLevel, but uses the badge image and the medal resource, under its own key
     * prefix.
     */
    public static synchronized SpannableString getNobleMedal(int level, final int imgHeight, final Span unit) {
        if (level <= 0) {
            return new SpannableString("");
        }

        final String key = "noble_medal_" + level + "-" + imgHeight + "-" + unit;
        SpannableString cache = sSpanMap.get(key);
        if (TextUtil.isNotEmpty(cache)) {
            return cache;
        }

        final SimpleTarget<GlideDrawable> gideTarget = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                synchronized (SpanUtil.class) {
                    sSpanMap.put(key, getSpannableString(resource, imgHeight, unit));
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                synchronized (SpanUtil.class) {
                    sSpanMap.put(key, null);
                }
            }
        };
        if (ObjUtil.isOnMainThread()) {
            Glide.with(AppApplication.getContext()).load(AppApplication.get().getNobleImages(level).getLevelBadge()).into(gideTarget);
        } else {
            AppApplication.get().getDefaultHandler().post(() -> Glide.with(AppApplication.getContext()).load(AppApplication.get().getNobleImages(level).getLevelBadge()).into(gideTarget));
        }

        Drawable levelDrawable = ContextCompat.getDrawable(AppApplication.getContext(), ResUtil.getNobleMedalRes(level));
        SpannableString spannableString = getSpannableString(levelDrawable, imgHeight, unit);
        sSpanMap.put(key, spannableString);
        return spannableString;
    }

    /**
     * Uses only the local resource, with no remote load, and builds the span once for each level,
     * size and unit.
     */
    public static synchronized SpannableString getVipLevel(int level, int imgHeight, Span unit) {
        if (level <= 0) {
            return new SpannableString("");
        }
        String key = "vip_level_" + level + "-" + imgHeight + "-" + unit;
        SpannableString cache = sSpanMap.get(key);
        if (cache == null) {
            Drawable levelDrawable = ContextCompat.getDrawable(AppApplication.getContext(), ResUtil.getVipLevelRes(level));
            SpannableString spannableString = getSpannableString(levelDrawable, imgHeight, unit);
            sSpanMap.put(key, spannableString);
            return spannableString;

        }
        return cache;
    }

    public static synchronized SpannableString getVipMedal(int level, int imgHeight, Span unit) {
        if (level <= 0) {
            return new SpannableString("");
        }
        String key = "vip_medal_" + level + "-" + imgHeight + "-" + unit;
        SpannableString cache = sSpanMap.get(key);
        if (cache == null) {
            Drawable levelDrawable = ContextCompat.getDrawable(AppApplication.getContext(), ResUtil.getVipMedalRes(level));
            SpannableString spannableString = getSpannableString(levelDrawable, imgHeight, unit);
            sSpanMap.put(key, spannableString);
            return spannableString;
        }
        return cache;
    }

    /**
     * Builds a span for any drawable resource at the given size and unit. A missing drawable
     * caches an empty span under the key.
     */
    public static synchronized SpannableString getDrawable(int res, int size, Span unit) {
        String key = "drawable_" + res + "_" + size + "_" + unit.name();
        SpannableString spannableString = sSpanMap.get(key);
        if (spannableString == null) {
            Drawable drawable = ContextCompat.getDrawable(AppApplication.getContext(), res);
            spannableString = getSpannableString(drawable, size, unit);
            sSpanMap.put(key, spannableString);
        }
        return spannableString;
    }

    /**
     * Uses the drawable's natural size: with UNIT_HEIGHT and its intrinsic height, the width works
     * out to its intrinsic width. A missing drawable returns an empty span without caching it.
     */
    public static synchronized SpannableString getDrawable(int res) {
        String key = "drawable_" + res + "_fit_xy";
        SpannableString spannableString = sSpanMap.get(key);
        if (spannableString == null) {
            Drawable drawable = ContextCompat.getDrawable(AppApplication.getContext(), res);
            if (drawable == null) {
                return new SpannableString("");
            }
            spannableString = getSpannableString(drawable, drawable.getIntrinsicHeight(), Span.UNIT_HEIGHT);
            sSpanMap.put(key, spannableString);
        }
        return spannableString;
    }

    /**
     * Tells getSpannableString whether the size argument is the target height or the target width.
     */
    public enum Span {
        UNIT_HEIGHT,
        UNIT_WIDTH
    }

    /**
     * Face images use the cxFace and cyFace dimensions, and URLs are always made clickable.
     */
    public static SpannableStringBuilder obtainFaceTxt(String originTxt, boolean strIsUrl) {
        List<Content> contentList = FaceTxtUtil.createMsgContent(originTxt, strIsUrl);
        int fWidth = AppApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cxFace);
        int fHeight = AppApplication.getContext().getResources().getDimensionPixelSize(R.dimen.cyFace);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        for (int i = 0; i < contentList.size(); i++) {
            Content content = contentList.get(i);
            if (content == null) {
                continue;
            }
            if (content.m_nType == ContentType.CONTENT_TYPE_TEXT) {
                ssb.append(content.m_strText);
            } else if (content.m_nType == ContentType.CONTENT_TYPE_FACE) {
                // getSysFace returns null only when the context or faceInfo is null. In that case
                // the face's tip text, or nothing, is appended instead.
                FaceInfo faceInfo = ClientDataInfo.instance.getFaceList().getFaceInfoById(content.m_nFaceId);
                SpannableString emoticonStr = getSysFace(AppApplication.getContext(), faceInfo, fWidth, fHeight);
                if (emoticonStr != null) {
                    ssb.append(emoticonStr);
                } else {
                    ssb.append(faceInfo != null ? faceInfo.m_strTip : "");
                }
            } else if (content.m_nType == ContentType.CONTENT_TYPE_URL) {
                ssb.append(UrlHelper.getUrlClick(content.m_strText, true));
            }


        }
        contentList.clear();
        return ssb;
    }

    /**
     * Appends to the caller's builder and returns that same builder. It uses the smaller face
     * dimensions, and the caller decides whether URLs are clickable.
     */
    public static SpannableStringBuilder obtainFaceTxt(SpannableStringBuilder ssb, String originTxt, boolean strIsUrl, boolean clickable) {
        List<Content> contentList = FaceTxtUtil.createMsgContent(originTxt, strIsUrl);
        int fWidth = AppApplication.getContext().getResources().getDimensionPixelSize(R.dimen.small_cxFace);
        int fHeight = AppApplication.getContext().getResources().getDimensionPixelSize(R.dimen.small_cyFace);
        for (int i = 0; i < contentList.size(); i++) {
            Content content = contentList.get(i);
            if (content == null) {
                continue;
            }
            if (content.m_nType == ContentType.CONTENT_TYPE_TEXT) {
                ssb.append(content.m_strText);
            } else if (content.m_nType == ContentType.CONTENT_TYPE_FACE) {
                FaceInfo faceInfo = ClientDataInfo.instance.getFaceList().getFaceInfoById(content.m_nFaceId);
                SpannableString emoticonStr = getSysFace(AppApplication.getContext(), faceInfo, fWidth, fHeight);
                if (emoticonStr != null) {
                    ssb.append(emoticonStr);
                } else {
                    ssb.append(faceInfo != null ? faceInfo.m_strTip : "");
                }
            } else if (content.m_nType == ContentType.CONTENT_TYPE_URL) {
                ssb.append(UrlHelper.getUrlClick(content.m_strText, clickable));
            }


        }
        contentList.clear();
        return ssb;
    }

    /**
     * Returns null for a null context or face. A face with a negative id or no resource id becomes
     * its plain tip text. Otherwise the text is the tip in brackets with an image span over it, so
     * copying the text yields the bracketed tag.
     */
    public static SpannableString getSysFace(Context context, FaceInfo pInfo, int imageWidth, int imageHeight) {
        SpannableString spannableString = null;
        if (context == null || pInfo == null) {
            return spannableString;
        }
        if (pInfo.m_nId >= 0 && pInfo.m_nResId != 0) {
            String key = "[" + pInfo.m_strTip + "]";
            Drawable faceDrawable = ContextCompat.getDrawable(context, pInfo.m_nResId);
            if (faceDrawable != null) {
                faceDrawable.setBounds(0, 0, imageWidth, imageHeight);
            } else {
                // A ColorDrawable whose bounds are never set keeps zero-size bounds, so the
                // bracketed text is covered by an empty image.
                faceDrawable = new ColorDrawable();
            }
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(faceDrawable, ImageSpan.ALIGN_BOTTOM);
            spannableString = new SpannableString(key);
            spannableString.setSpan(imageSpan, 0, key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            return new SpannableString(pInfo.m_strTip);
        }

        return spannableString;
    }

    /**
     * Colors the whole string with one ForegroundColorSpan.
     */
    public static SpannableString obtainColorTxt(String c, int color) {
        SpannableString titleShow = new SpannableString(c);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        titleShow.setSpan(colorSpan, 0, titleShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return titleShow;
    }

    public static SpannableString obtainColorTxt(int c, int color) {
        return obtainColorTxt(TextUtil.getString(c), color);
    }

    /**
     * Scales the text size of the whole string by the given factor.
     */
    public static SpannableString obtainRelativeTxt(String txt, float relative) {
        SpannableString titleShow = new SpannableString(txt);
        RelativeSizeSpan span = new RelativeSizeSpan(relative);
        titleShow.setSpan(span, 0, titleShow.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return titleShow;
    }

    public static SpannableString obtainRelativeTxt(int txt, float relative) {
        return obtainRelativeTxt(TextUtil.getString(txt), relative);
    }

    /**
     * Splits a message into an ordered list of Content pieces: plain text, URLs found by
     * UrlHelper, and bracketed face tags that match the face list.
     */
    static class FaceTxtUtil {
        private static final String PREF_END = "]";
        private static final int PREF_END_LEN = PREF_END.length();
        private static final String PREF_START = "[";
        private static final int PREF_START_LEN = PREF_START.length();

        /**
         * Each Point holds a URL's start index in x and its end index in y. When strIsUrl is
         * false, no URLs are recorded, and only bracket parsing runs.
         */
        private static List<Content> createMsgContent(String showString, boolean strIsUrl) {
            List<Content> msgContent = new ArrayList<Content>();
            ArrayList<Point> urlPoint = new ArrayList<Point>();
            ArrayList<String> urlStrings = new ArrayList<String>();
            if (strIsUrl) {
                UrlHelper.addWebPosition(showString, urlPoint, urlStrings);
            }
            // Without any "[", only URLs need splitting. For a 20-character string with a URL at
            // (5,12), the result is text 0..5, the URL, then text 12..20.
            if (!showString.contains(PREF_START)) {
                int urlSize = urlPoint.size();
                if (strIsUrl && urlSize > 0) {
                    int urlIndex = 0;
                    int lastPosition = 0;
                    while (urlIndex < urlSize) {
                        Point p = urlPoint.get(urlIndex);
                        int startPosition = p.x;
                        int endPosition = p.y;
                        if (lastPosition < startPosition) {
                            addContent(showString.substring(lastPosition, startPosition), msgContent,
                                    ContentType.CONTENT_TYPE_TEXT);
                        }
                        addContent(urlStrings.get(urlIndex), msgContent, ContentType.CONTENT_TYPE_URL);
                        urlIndex++;
                        lastPosition = endPosition;
                    }
                    int showStringLen = showString.length();
                    if (lastPosition < showStringLen) {
                        addContent(showString.substring(lastPosition, showStringLen), msgContent,
                                ContentType.CONTENT_TYPE_TEXT);
                    }
                } else {
                    addContent(showString, msgContent, ContentType.CONTENT_TYPE_TEXT);
                }
                return msgContent;
            }

            String txt = null;
            int index = 0;
            // index is the scan cursor. pr marks where pending plain text starts. startPosition is
            // the start of the next URL, with 0 meaning none is left.
            int pr = 0;
            int startPosition = 0;
            int strLen = showString.length();
            int urlIndex = 0;
            int urlSize = urlPoint.size();
            while (index < strLen) {
                // When the cursor reaches a URL, the URL is emitted whole and the scan jumps to
                // its end. This stops a "[" inside the URL from being read as a face.
                if (urlIndex < urlSize) {
                    startPosition = urlPoint.get(urlIndex).x;
                    if (index >= startPosition) {
                        addContent(urlStrings.get(urlIndex), msgContent, ContentType.CONTENT_TYPE_URL);
                        index = urlPoint.get(urlIndex).y;
                        pr = index;
                        urlIndex++;
                        if (urlIndex < urlSize) {
                            startPosition = urlPoint.get(urlIndex).x;
                        } else {
                            startPosition = 0;
                        }
                        if (index >= strLen) {
                            return msgContent;
                        }
                    }
                }
                int p = showString.indexOf(PREF_START, index);
                // The next "[", or its "]", lies beyond the next URL, so only the text before that
                // URL is emitted on this pass.
                if ((p > startPosition || (p != -1 && showString.indexOf(PREF_END, p) > startPosition)) && startPosition > 0) { // 2.如果网址在[]前面，添加网址前面的文字
                    textNoContain(showString, msgContent, index, startPosition);
                    index = startPosition;
                } else if (p != -1) { // 3.如果含有[]
                    int end = showString.indexOf(PREF_END, p);

                    // 3.1 去除文字中含有[]的于表情重复的[]
                    if (end > 0) {
                        // For an empty "[]", index moves past the brackets but pr does not. The
                        // text emitted before a later "[" then starts at pr and includes them.
                        txt = showString.substring(p + PREF_START_LEN, end);
                        if (TextUtil.isEmpty(txt)) {
                            index = end + PREF_END_LEN;
                            continue;
                        }

                        // If another "[" sits inside the brackets, parsing restarts at the last
                        // one. For "[a[b]", p moves from 0 to 2, so "[a" becomes text and "b" is
                        // looked up as a face.
                        int lastStart = txt.lastIndexOf(PREF_START);
                        if (lastStart >= 0) {
                            p = p + lastStart + PREF_START_LEN;
                        }
                    }


                    // 3.2 前面多余的字符
                    if (p > pr) {
                        textNoContain(showString, msgContent, pr, p);
                    }

                    // 3.3 获取表情
                    int startPos = Math.min(p + PREF_START_LEN, strLen);
                    // A "[" with no closing "]" ends parsing; the rest of the string from that
                    // point is emitted as text.
                    if (end == -1) {
                        textNoContain(showString, msgContent, Math.max(pr, p), strLen);
                        break;
                    }
                    String emoticonStr = showString.substring(startPos, end);
                    // Only names found in the face list become face pieces. An unknown name is
                    // emitted as text, brackets included.
                    FaceInfo pInfo = ClientDataInfo.instance.getFaceList().getFaceInfoByInfo(emoticonStr);
                    if (pInfo != null) {
                        Content content = new Content();
                        content.m_nType = ContentType.CONTENT_TYPE_FACE;
                        content.m_nFaceId = pInfo.m_nId;
                        msgContent.add(content);
                    } else {
                        textNoContain(showString, msgContent, Math.max(pr, p), end + PREF_END_LEN);
                    }

                    index = end + PREF_END_LEN;

                    pr = index;
                } else {
                    // With no "[" left: if no URL remains, the rest of the string becomes text and
                    // parsing ends. Otherwise, only the text up to the next URL is emitted, and
                    // the loop continues there.
                    if (startPosition <= 0) {
                        textNoContain(showString, msgContent, index, strLen);
                        break;
                    } else {
                        textNoContain(showString, msgContent, index, startPosition);
                        index = startPosition;
                    }
                }
            }
            return msgContent;
        }

        /**
         * Sets only the type and text, leaving the face id unset. Face pieces are built separately
         * in createMsgContent.
         */
        private static void addContent(String string, List<Content> msgContent, ContentType type) {
            Content content = new Content();
            content.m_nType = type;
            content.m_strText = string;
            msgContent.add(content);
        }

        /**
         * Emits the substring from start up to, but not including, end as a text piece.
         */
        private static void textNoContain(String streamContent, List<Content> msgContent, int start, int end) {
            addContent(streamContent.substring(start, end), msgContent, ContentType.CONTENT_TYPE_TEXT);
        }
    }
}
