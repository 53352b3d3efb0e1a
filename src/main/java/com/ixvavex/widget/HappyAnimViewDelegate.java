/*
 * Plays an SVGA animation, an MP4 animation or a still image inside the host view by lazily
 * creating one child per kind, showing the chosen child and hiding the others. Entry points accept
 * URLs, local paths, Files, asset URIs, drawable ids and gift or mount configs; remote URLs are
 * downloaded first and then routed to the File overload, which dispatches on the extension.
 * mCurrentResourcesPath acts as a token: each asynchronous result (download, config load, Glide
 * load, delayed MP4 start) is applied only if the token still equals the path that started it, so
 * the newest request wins. Scale type, bounds adjustment, loop count and mute are cached, pushed
 * to existing children on change and applied to children created later.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.ixvavex.R;
import com.ixvavex.manager.manager_v.SVGAConfigManager;
import com.ixvavex.model.mode_v.LargeSvgaConfigEntry;
import com.ixvavex.okhttp.DownloadMgr;
import com.ixvavex.util.GlideSimpleTarget;
import com.ixvavex.utils.FileUtil;
import com.ixvavex.utils.MD5Tools;
import com.ixvavex.utils.ObjUtil;
import com.ixvavex.utils.TextUtil;
import com.ixvavex.utils.TypedArrayWrapper;
import com.opensource.svgaplayer.SVGAImageView;
import com.yy.yyeva.EvaAnimConfig;
import com.yy.yyeva.inter.IEvaAnimListener;
import com.yy.yyeva.util.ScaleType;
import com.yy.yyeva.view.EvaAnimViewV3;

import java.io.File;

final class HappyAnimViewDelegate
{
    /** SVGA */
    private static final int ID_SVGA = R.id.happy_anim_view_svga;
    /** MP4 */
    private static final int ID_MP4 = R.id.happy_anim_view_mp4;
    /** 图片 */
    private static final int ID_IMAGE = R.id.happy_anim_view_image;

    /**
     * Host container whose children are the player views; every lookup, add and remove goes
     * through it.
     */
    private final HappyAnimView mHappyAnimView;
    private final Context mContext;
    /**
     * Width from the XML layout attribute, defaulting to MATCH_PARENT when absent; used as the
     * child width only while the host has not been laid out yet.
     */
    private final int mAttrWidth;
    private final int mAttrHeight;
    
    /**
     * Token for the latest request. Async callbacks compare against it and drop their result on
     * mismatch; null means nothing is loaded.
     */
    private String mCurrentResourcesPath;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    private boolean mAdjustViewBounds;
    private int mAnimLoop = Integer.MAX_VALUE; // 动画循环次数，默认无限次(传0或负数时)
    private HappyAnimView.OnCallback mOnCallback;
    /**
     * Cleared by release(); the download and SVGA config callbacks stop applying results once it
     * is false.
     */
    private boolean mIsActive;
    private boolean mMute;

    HappyAnimViewDelegate(HappyAnimView happyAnimView, Context context, AttributeSet attrs)
    {
        mHappyAnimView = happyAnimView;
        mContext = context;

        // The styleable integer read below is used directly as an index here, so a value of 3
        // selects FIT_CENTER and 6 selects CENTER_CROP.
        final ImageView.ScaleType[] scaleTypeArray = {
            ImageView.ScaleType.MATRIX,
            ImageView.ScaleType.FIT_XY,
            ImageView.ScaleType.FIT_START,
            ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,
            ImageView.ScaleType.CENTER,
            ImageView.ScaleType.CENTER_CROP,
            ImageView.ScaleType.CENTER_INSIDE
        };

        // Reads the drawable at index 0, the scale-type integer at index 1 and the bounds flag at
        // index 2; -1 means no scale type was given.
        TypedArrayWrapper idx = new TypedArrayWrapper(context, attrs, R.styleable.HappyAnimView);
        mAdjustViewBounds = idx.getBoolean(2, false);
        Drawable src = idx.getDrawable(0);
        int index = idx.getInt(1, -1);
        idx.close();

        // Each layout dimension is read with its own wrapper, so each array holds a single
        // attribute at index 0.
        idx = new TypedArrayWrapper(context, attrs, new int[]{android.R.attr.layout_width});
        {
            mAttrWidth = idx.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        idx.close();

        idx = new TypedArrayWrapper(context, attrs, new int[]{android.R.attr.layout_height});
        {
            mAttrHeight = idx.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        idx.close();

        setAdjustViewBounds(mAdjustViewBounds);

        if (index >= 0)
        {
            setScaleType(mScaleType = scaleTypeArray[index]);
        }
        
        mIsActive = true;

        // Installing the drawable goes through getImageView(), which creates the image child and
        // makes it the current view.
        if (src != null)
        {
            getImageView().setImageDrawable(src);
        }
    }

    Context getContext()
    {
        return mContext;
    }

    HappyAnimView getView()
    {
        return mHappyAnimView;
    }

    /**
     * 是否适应视图边界
     *
     * @param adjustViewBounds
     */
    void setAdjustViewBounds(boolean adjustViewBounds)
    {
        // An unchanged value returns early, so repeated calls don't walk the children.
        if (this.mAdjustViewBounds == adjustViewBounds)
        {
            return;
        }
        this.mAdjustViewBounds = adjustViewBounds;
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            // SVGAImageView is tested before ImageView so the SVGA child takes its own branch
            // rather than the generic one.
            if (child instanceof SVGAImageView)
            {
                ((SVGAImageView) child).setAdjustViewBounds(adjustViewBounds);
            }
            else if (child instanceof ImageView)
            {
                ((ImageView) child).setAdjustViewBounds(adjustViewBounds);
            }
        }
    }

    /**
     * 控件缩放类型
     *
     * @param scaleType
     */
    void setScaleType(ImageView.ScaleType scaleType)
    {
        if (this.mScaleType == scaleType)
        {
            return;
        }
        this.mScaleType = scaleType;
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            // The MP4 child uses its own scale enum, so the value is converted; e.g. CENTER_INSIDE
            // becomes FIT_CENTER there.
            if (child instanceof SVGAImageView)
            {
                ((SVGAImageView) child).setScaleType(scaleType);
            }
            else if (child instanceof EvaAnimViewV3)
            {
                ((EvaAnimViewV3) child).setScaleType(getEvaAnimViewScaleType(scaleType));
            }
            else if (child instanceof ImageView)
            {
                ((ImageView) child).setScaleType(scaleType);
            }
        }
    }

    /**
     * 设置循环次数
     * @param loopCount 循环次数
     */
    void setLoop(int loopCount)
    {
        // Zero or negative means endless, stored as Integer.MAX_VALUE; e.g. setLoop(0) and
        // setLoop(-5) both give MAX_VALUE, while setLoop(3) gives 3.
        if (loopCount <= 0)
        {
            mAnimLoop = Integer.MAX_VALUE;
        }
        else
        {
            mAnimLoop = loopCount;
        }
        // Unlike the other setters this one has no equality check, so it always reapplies the
        // count to the SVGA and MP4 children.
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            if (child instanceof SVGAImageView)
            {
                ((SVGAImageView) child).setLoops(mAnimLoop);
            }
            else if (child instanceof EvaAnimViewV3)
            {
                ((EvaAnimViewV3) child).setLoop(mAnimLoop);
            }
            else if (child instanceof ImageView)
            {
            }
        }
    }

    /**
     * 设置是否静音
     *
     * @param mute 真静音，反之有声
     */
    void setMute(boolean mute)
    {
        if (mMute == mute)
        {
            return;
        }
        mMute = mute;
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            if (child instanceof SVGAImageView)
            {
                ((SVGAImageView) child).autoSound(mMute);
            }
            else if (child instanceof EvaAnimViewV3)
            {
                ((EvaAnimViewV3) child).setMute(mute);
            }
        }
    }

    /**
     * 是否静音中
     */
    boolean isMute()
    {
        return mMute;
    }

    /**
     * False when no path is set, even if the argument is also null.
     */
    private boolean equalsCurrentResourcesPath(Object path)
    {
        return mCurrentResourcesPath != null && mCurrentResourcesPath.equals(path);
    }

    /**
     * 设置资源路径
     *
     * @param resourcesPath
     */
    void setResourcesPath(String resourcesPath)
    {
        // The token is stored before any work, so an older download finishing later sees a
        // different token and is discarded.
        mCurrentResourcesPath = resourcesPath;
        // Any string starting with "http", including "https", is treated as remote; everything
        // else is resolved as a local file.
        if (!TextUtil.startsWith(resourcesPath, "http"))
        {
            // When no existing file is found, clear() stops playback and removes every child.
            File file = FileUtil.obtainExistsFile(resourcesPath);
            if (file != null)
            {
                setResourcesPath(file);
            }
            else
            {
                clear();
            }
        }
        else
        {
            DownloadMgr.with(getContext())
                .download(resourcesPath)
                .call((success, message, resultFile) ->
                {
                    // Results arriving after release() are ignored.
                    if (!isActive())
                    {
                        return;
                    }
                    // Only the download for the latest request is used; if another path was set
                    // meanwhile, both success and failure are dropped without calling back.
                    if (ObjUtil.equals(mCurrentResourcesPath, resourcesPath))
                    {
                        if (success)
                        {
                            // On success the token is replaced by the downloaded file's local path
                            // inside the File overload.
                            setResourcesPath(resultFile);
                        }
                        else
                        {
                            if (mOnCallback != null)
                                mOnCallback.onError();
                        }
                    }
                });
        }
    }

    /**
     * Dispatches by extension: ".svga" to the SVGA child, ".mp4" to the MP4 child, anything else
     * to the image child through Glide. A null or missing file leaves the token at the file's path
     * or null with all children cleared.
     */
    void setResourcesPath(File resourcesFile)
    {
        // Stops and empties every child and nulls the token before the new resource starts, so
        // nothing from the previous one keeps playing.
        clearCurrentAnim();
        {
            String resourcesPath = resourcesFile != null ? resourcesFile.getPath() : null;
            mCurrentResourcesPath = resourcesPath;
            if (resourcesFile != null && resourcesFile.exists() && !TextUtil.isEmpty(resourcesPath))
            {
                if (TextUtil.endsWith(resourcesPath, ".svga"))
                {
                    getSvgaImage().startPlay(resourcesFile);
                }
                else if (TextUtil.endsWith(resourcesPath, ".mp4"))
                {
                    // MP4 playback is only attempted on API 21 and above; older versions report
                    // onError instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    {
                        // The MP4 child is stopped first; the start is postponed so that stop
                        // finishes before the new clip begins.
                        getEvaAnimView().stopPlay();
                        getEvaAnimView().clearAnimation();
                        // 等动画停止，延迟150毫秒后再开始播放
                        final String fPath = resourcesPath;
                        getEvaAnimView().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // If another resource was requested during the 150 ms wait, the
                                // stale start is skipped.
                                if (ObjUtil.equals(mCurrentResourcesPath, fPath))
                                {
                                    getEvaAnimView().startPlay(resourcesFile);
                                }
                            }
                        }, 150);
                    }
                    else
                    {
                        if (mOnCallback != null)
                            mOnCallback.onError();
                    }
                }
                else
                {
                    // The cache key mixes absolute path and modification time, so a file rewritten
                    // in place loads fresh; e.g. "/x/a.png" modified at 42 hashes "/x/a.png_42".
                    StringSignature signature = new StringSignature(MD5Tools.md5Decode32(resourcesFile.getAbsolutePath() + "_" + resourcesFile.lastModified()));
                    final String finalResourcesPath = resourcesPath;
                    Glide.with(getContext())
                        .load(resourcesFile)
                        .signature(signature)
                        .into(new GlideSimpleTarget()
                        {
                            @Override
                            public void onResult(boolean success, Drawable drawable)
                            {
                                // A failed load or one superseded by a newer request leaves the
                                // image child untouched.
                                if (success && ObjUtil.equals(mCurrentResourcesPath, finalResourcesPath))
                                {
                                    getImageView().setImageDrawable(drawable);
                                }
                            }
                        });
                }
            }
        }
    }

    /**
     * 设置Asset资源
     *
     * @param assets
     * @param assetUri
     */
    void setResourcesPath(final AssetManager assets, final String assetUri)
    {
        if (TextUtil.isEmpty(assetUri))
        {
            clear();
        }
        else if (assetUri.startsWith("/"))
        {
            setResourcesPath(assets, assetUri.substring(1));
        }
        else if (assetUri.startsWith("file:///android_asset/"))
        {
            // replace() removes every occurrence of the prefix, not just a leading one.
            setResourcesPath(assets, assetUri.replace("file:///android_asset/", ""));
        }
        else if (assetUri.startsWith("file:///android_asset"))
        {
            setResourcesPath(assets, assetUri.replace("file:///android_asset", ""));
        }
        else
        {
            // The normalized asset path is the token checked by the delayed MP4 start and the
            // Glide callback below.
            mCurrentResourcesPath = assetUri;
            if (TextUtil.endsWith(assetUri, ".svga"))
            {
                getSvgaImage().startPlay(assets, assetUri);
            }
            else if (TextUtil.endsWith(assetUri, ".mp4"))
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    getEvaAnimView().stopPlay();
                    getEvaAnimView().clearAnimation();
                    // 等动画停止，延迟150毫秒后再开始播放
                    getEvaAnimView().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (ObjUtil.equals(mCurrentResourcesPath, assetUri))
                            {
                                getEvaAnimView().startPlay(assets, assetUri);
                            }
                        }
                    }, 150);
                }
                else
                {
                    if (mOnCallback != null)
                        mOnCallback.onError();
                }
            }
            else
            {
                // Glide needs the full asset URI, so the prefix stripped above is added back here.
                Glide.with(getContext())
                    .load("file:///android_asset/" + assetUri)
                    .into(new GlideSimpleTarget()
                    {
                        @Override
                        public void onResult(boolean success, Drawable drawable)
                        {
                            if (success && ObjUtil.equals(mCurrentResourcesPath, assetUri))
                            {
                                getImageView().setImageDrawable(drawable);
                            }
                        }
                    });
            }
        }
    }

    /**
     * 设置带SVGA配置的礼物或座驾资源
     *
     * @param roomId 所在房间，为空时使用 -1
     * @param resourcesPath 资源路径
     * @param isRoomMount 是否为房间座驾
     * @param giftId 礼物ID
     */
    void setResourcesPath(String roomId, String resourcesPath, boolean isRoomMount, String giftId)
    {
        // Without a path or a gift id there is no config to fetch, so the plain string overload
        // handles it, including clearing on empty input.
        if (TextUtil.isEmpty(resourcesPath) || TextUtil.isEmpty(giftId))
        {
            setResourcesPath(resourcesPath);
        }
        else
        {
            mCurrentResourcesPath = resourcesPath;
            // An empty room id becomes "-1", as the method comment describes.
            String finalRoomId = TextUtil.firstNotEmpty(roomId, "-1");
            if (TextUtil.endsWith(resourcesPath, ".svga"))
            {
                if (isRoomMount)
                {
                    // Mount and gift configs come from separate loaders but are handled the same;
                    // the SVGA starts only if still active and still the latest request.
                    SVGAConfigManager.get().loadRoomMountSVGAConfig(finalRoomId, giftId, svgaConfigEntry ->
                    {
                        if (isActive() && ObjUtil.equals(mCurrentResourcesPath, resourcesPath))
                        {
                            getSvgaImage().startPlay(resourcesPath, svgaConfigEntry);
                        }
                    });
                }
                else
                {
                    SVGAConfigManager.get().loadGiftSVGAConfig(finalRoomId, giftId, svgaConfigEntry ->
                    {
                        if (isActive() && ObjUtil.equals(mCurrentResourcesPath, resourcesPath))
                        {
                            getSvgaImage().startPlay(resourcesPath, svgaConfigEntry);
                        }
                    });
                }
            }
            else
            {
                // Non-SVGA resources ignore the gift config and use the ordinary path handling.
                setResourcesPath(resourcesPath);
            }
        }
    }

    /**
     * Plays an SVGA with an already loaded config synchronously; other extensions fall back to the
     * plain string overload, which ignores the config.
     */
    void setResourcesPath(String resourcesPath, LargeSvgaConfigEntry svgaConfigEntry)
    {
        if (TextUtil.isEmpty(resourcesPath))
        {
            setResourcesPath(resourcesPath);
        }
        else
        {
            mCurrentResourcesPath = resourcesPath;
            if (TextUtil.endsWith(resourcesPath, ".svga"))
            {
                getSvgaImage().startPlay(resourcesPath, svgaConfigEntry);
            }
            else
            {
                setResourcesPath(resourcesPath);
            }
        }
    }

    void setResources(int resId)
    {
        // A synthetic token, so pending async loads for earlier paths see a mismatch and drop
        // their results instead of overwriting this drawable.
        mCurrentResourcesPath = "drawable_id_res_" + resId;
        getImageView().setImageResource(resId);
    }

    void setCallback(HappyAnimView.OnCallback callback)
    {
        this.mOnCallback = callback;
    }

    /**
     * Returns whichever child one of the get*View helpers last selected, or null before any was
     * used.
     */
    View getCurrentAnimView()
    {
        return mCurrentAnimView;
    }

    /**
     * 当前显示的动画视图
     */
    private View mCurrentAnimView;

    /**
     * Shows only the image child, matched by both class and id, and hides every other child. The
     * child is created once and reused; a new one takes the cached bounds flag and scale type.
     */
    private HappyImageView getImageView()
    {
        HappyImageView imageView = null;
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            if (child instanceof HappyImageView && ((HappyImageView) child).getId() == ID_IMAGE)
            {
                child.setVisibility(View.VISIBLE);
                imageView = (HappyImageView) child;
            }
            else
            {
                child.setVisibility(View.GONE);
            }
        }
        if (imageView == null)
        {
            imageView = new HappyImageView(getContext());
            imageView.setId(ID_IMAGE);
            imageView.setAdjustViewBounds(mAdjustViewBounds);
            imageView.setScaleType(mScaleType);
            // A laid-out host gives its real size; before layout the XML values are used, e.g. a
            // width of 0 falls back to mAttrWidth, which may be MATCH_PARENT.
            int width = getView().getWidth() > 0 ? getView().getWidth() : mAttrWidth;
            int height = getView().getHeight() > 0 ? getView().getHeight() : mAttrHeight;
            getView().addView(imageView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        }

        mCurrentAnimView = imageView;

        return imageView;
    }

    /**
     * Same pattern as getImageView(); a new SVGA child also receives the cached loop count, mute
     * flag and the forwarding callback.
     */
    private HappySVGAView getSvgaImage()
    {
        HappySVGAView svgaImageView = null;
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            if (child instanceof HappySVGAView && ((HappySVGAView) child).getId() == ID_SVGA)
            {
                child.setVisibility(View.VISIBLE);
                svgaImageView = (HappySVGAView) child;
            }
            else
            {
                child.setVisibility(View.GONE);
            }
        }
        if (svgaImageView == null)
        {
            svgaImageView = new HappySVGAView(getContext());
            svgaImageView.setId(ID_SVGA);
            svgaImageView.setAdjustViewBounds(mAdjustViewBounds);
            svgaImageView.setScaleType(mScaleType);
            svgaImageView.setLoops(mAnimLoop);
            svgaImageView.autoSound(mMute);
            svgaImageView.setSVGACallback(new SVGACallbackImpl());
            int width = getView().getWidth() > 0 ? getView().getWidth() : mAttrWidth;
            int height = getView().getHeight() > 0 ? getView().getHeight() : mAttrHeight;
            getView().addView(svgaImageView, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        }

        mCurrentAnimView = svgaImageView;

        return svgaImageView;
    }

    /**
     * Forwards the SVGA start, finish and error events to mOnCallback; pause, step and repeat are
     * not forwarded.
     */
    private class SVGACallbackImpl implements HappySVGAView.Callback
    {
        @Override
        public void onStart()
        {
            if (mOnCallback != null)
                mOnCallback.onStart();
        }

        @Override
        public void onPause()
        {

        }

        @Override
        public void onFinished()
        {
            // SVGA finishing is reported as completion.
            if (mOnCallback != null)
                mOnCallback.onCompleted();
        }

        @Override
        public void onError()
        {
            if (mOnCallback != null)
                mOnCallback.onError();
        }

        @Override
        public void onStep(int i, double v)
        {

        }

        @Override
        public void onRepeat()
        {

        }
    }

    /**
     * Same pattern again for the MP4 child, with the scale type converted and the EVA listener
     * attached.
     */
    private EvaAnimViewV3 getEvaAnimView()
    {
        EvaAnimViewV3 evaAnimViewV3 = null;
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            if (child instanceof EvaAnimViewV3 && ((EvaAnimViewV3) child).getId() == ID_MP4)
            {
                child.setVisibility(View.VISIBLE);
                evaAnimViewV3 = (EvaAnimViewV3) child;
            }
            else
            {
                child.setVisibility(View.GONE);
            }
        }
        if (evaAnimViewV3 == null)
        {
            evaAnimViewV3 = new EvaAnimViewV3(getContext());
            evaAnimViewV3.setId(ID_MP4);
            evaAnimViewV3.setScaleType(getEvaAnimViewScaleType(mScaleType));
            evaAnimViewV3.setLoop(mAnimLoop);
            evaAnimViewV3.setMute(mMute);
            evaAnimViewV3.setAnimListener(new IEvaAnimListenerImpl());
            int width = getView().getWidth() > 0 ? getView().getWidth() : mAttrWidth;
            int height = getView().getHeight() > 0 ? getView().getHeight() : mAttrHeight;
            getView().addView(evaAnimViewV3, new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        }

        mCurrentAnimView = evaAnimViewV3;

        return evaAnimViewV3;
    }

    /**
     * Each forwarded event is posted to the host view, so mOnCallback runs through the view's
     * message queue rather than on the calling thread.
     */
    private class IEvaAnimListenerImpl implements IEvaAnimListener
    {
        @Override
        public void onFailed(int errorType, final String errorMsg)
        {
            mHappyAnimView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mOnCallback != null)
                        mOnCallback.onError();
                }
            });
        }

        @Override
        public void onVideoComplete(boolean isLastFrame)
        {
            mHappyAnimView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mOnCallback != null)
                        mOnCallback.onCompleted();
                }
            });
        }

        @Override
        public void onVideoRestart()
        {

        }

        @Override
        public void onVideoStart()
        {
            mHappyAnimView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    if (mOnCallback != null)
                        mOnCallback.onStart();
                }
            });
        }

        /**
         * Returns true for every config without inspecting it.
         */
        @Override
        public boolean onVideoConfigReady(EvaAnimConfig evaAnimConfig)
        {
            return true;
        }

        @Override
        public void onVideoDestroy()
        {

        }

        @Override
        public void onVideoRender(int frameIndex, EvaAnimConfig evaAnimConfig)
        {

        }
    }

    /**
     * Only FIT_XY and CENTER_CROP have direct matches; every other ImageView scale type, MATRIX
     * included, maps to FIT_CENTER.
     */
    private ScaleType getEvaAnimViewScaleType(ImageView.ScaleType scaleType)
    {
        ScaleType scaleType1;
        if (ObjUtil.equals(scaleType, ImageView.ScaleType.FIT_XY))
        {
            scaleType1 = ScaleType.FIT_XY;
        }
        else if (ObjUtil.equals(scaleType, ImageView.ScaleType.CENTER_CROP))
        {
            scaleType1 = ScaleType.CENTER_CROP;
        }
        else
        {
            scaleType1 = ScaleType.FIT_CENTER;
        }
        return scaleType1;
    }

    /**
     * 停止并清除各子视图上的动画或图片
     */
    private void clearCurrentAnim()
    {
        // Nulling the token here also invalidates any pending async result until a new path is
        // set.
        mCurrentResourcesPath = null;
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            // Each kind gets its own reset: SVGA and MP4 children are stopped and cleared, plain
            // image children drop their drawable. Children stay attached.
            if (child instanceof SVGAImageView)
            {
                ((SVGAImageView) child).stopAnimation();
                ((SVGAImageView) child).clear();
            }
            else if (child instanceof EvaAnimViewV3)
            {
                ((EvaAnimViewV3) child).stopPlay();
                ((EvaAnimViewV3) child).clearAnimation();
            }
            else if (child instanceof ImageView)
            {
                ((ImageView) child).setImageDrawable(null);
            }
        }
    }

    /**
     * Maps VISIBLE and INVISIBLE to themselves and any other value to GONE before applying it to
     * every child.
     */
    private void setChildVisibility(int visibility)
    {
        for (int i = 0; i < getView().getChildCount(); i++)
        {
            View child = getView().getChildAt(i);
            switch (visibility)
            {
                case View.VISIBLE:
                    visibility = View.VISIBLE;
                    break;
                case View.INVISIBLE:
                    visibility = View.INVISIBLE;
                    break;
                default:
                    visibility = View.GONE;
                    break;
            }
            child.setVisibility(visibility);
        }
    }

    /**
     * 清理
     */
    void clear()
    {
        // Playback is stopped first, then every child is removed; the next load creates a fresh
        // child with the cached settings.
        clearCurrentAnim();
        // 倒序移除，避免移除后下标错位而漏掉子视图
        for (int i = getView().getChildCount() - 1; i >= 0; i--)
        {
            getView().removeView(getView().getChildAt(i));
        }
    }

    /**
     * 是否工作中
     */
    private boolean isActive()
    {
        return mIsActive;
    }

    /**
     * 停止工作
     */
    void release()
    {
        // Only flips the flag; children and the callback are kept.
        mIsActive = false;
    }
}
