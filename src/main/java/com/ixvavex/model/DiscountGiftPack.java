/*
 * Holds a discounted Google Pay gift pack entry that Gson parses from the "info_list" array, and
 * fetches that list through SongDataMgr3. The two request overloads differ only in tying the
 * request and the image downloads to an Activity or to a Fragment. Each request uses the given
 * cache duration and a delay setting of 500, then downloads every pack's image before reporting.
 * Callers therefore get local file paths wherever a download succeeded.
 */
package com.ixvavex.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.okhttp.DownloadMgr;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.CollectionUtil;

import java.io.Serializable;
import java.util.List;

public class DiscountGiftPack implements Serializable {
    @SerializedName("mini_image")
    private String miniImage;
    @SerializedName("image")
    private String image;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("end_time")
    private long endTime;

    /**
     * Gson fills the fields from the serialized names; start_time and end_time are kept as raw
     * numbers, with no unit conversion.
     */
    public DiscountGiftPack() {
    }

    /**
     * 请求折扣礼包信息（会先下载礼包图片）
     *
     * @param activity 请求所属的Activity
     * @param cacheSec 缓存时长
     * @param callback 请求结果回调
     */
    public static void request(Activity activity, int cacheSec, SongDataMgr3.HttpArrayCallback<DiscountGiftPack> callback) {
        SongDataMgr3.with(activity)
                .getDiscountGooglePayGiftPackInfo()
                .waitRepeat()
                .setCacheDuration(cacheSec, true)
                .setDelayed(500)
                .call(res -> {
                    // On failure the callback gets a null list and count 0, and no downloads
                    // start.
                    if (res.isUnsuccessful()) { // 请求失败
                        if (callback != null) {
                            callback.onCallback(res, null, 0);
                        }
                        return;
                    }

                    List<DiscountGiftPack> dataList = res.getJSONParser().getList("info_list", DiscountGiftPack.class);
                    // A null or empty list is handed back as it is with count 0, since there is
                    // nothing to download.
                    if (CollectionUtil.isEmpty(dataList)) {
                        if (callback != null) {
                            callback.onCallback(res, dataList, 0);
                        }
                        return;
                    }
                    // One flag per pack, set when its download finishes whether or not it
                    // succeeded. A failed image keeps its remote address but does not hold back
                    // the callback.
                    boolean[] downloadFlag = new boolean[dataList.size()];
                    for (int i = 0; i < dataList.size(); i++) {
                        final int index = i;
                        DownloadMgr.with(activity)
                                .download(dataList.get(i).image)
                                .call((success, desc, obj) -> {
                                    if (success) {
                                        dataList.get(index).image = obj.getAbsolutePath();
                                    }
                                    downloadFlag[index] = true;
                                    // Only a completion that finds every flag set reaches the
                                    // callback. For example, with 3 packs the first two
                                    // completions return here and the third reports count 3.
                                    for (boolean flag : downloadFlag) {
                                        if (!flag) {
                                            return;
                                        }
                                    }
                                    if (callback != null) {
                                        // The count is the full list size, including packs whose
                                        // image download failed.
                                        callback.onCallback(res, dataList, dataList.size());
                                    }
                                });
                    }
                });
    }

    /**
     * 请求折扣礼包信息（会先下载礼包图片）
     *
     * @param fragment 请求所属的Fragment
     * @param cacheSec 缓存时长
     * @param callback 请求结果回调
     */
    public static void request(Fragment fragment, int cacheSec, SongDataMgr3.HttpArrayCallback<DiscountGiftPack> callback) {
        SongDataMgr3.with(fragment)
                .getDiscountGooglePayGiftPackInfo()
                .waitRepeat()
                .setCacheDuration(cacheSec, true)
                .setDelayed(500)
                .call(res -> {
                    // Same flow as the Activity overload: failure, then empty list, then a
                    // download per image with completion flags.
                    if (res.isUnsuccessful()) { // 请求失败
                        if (callback != null) {
                            callback.onCallback(res, null, 0);
                        }
                        return;
                    }

                    List<DiscountGiftPack> dataList = res.getJSONParser().getList("info_list", DiscountGiftPack.class);
                    if (CollectionUtil.isEmpty(dataList)) {
                        if (callback != null) {
                            callback.onCallback(res, dataList, 0);
                        }
                        return;
                    }
                    // Flags are indexed like dataList, so each download lambda captures its own
                    // index to mark its flag and update the right pack.
                    boolean[] downloadFlag = new boolean[dataList.size()];
                    for (int i = 0; i < dataList.size(); i++) {
                        final int index = i;
                        DownloadMgr.with(fragment)
                                .download(dataList.get(i).image)
                                .call((success, desc, obj) -> {
                                    if (success) {
                                        dataList.get(index).image = obj.getAbsolutePath();
                                    }
                                    downloadFlag[index] = true;
                                    for (boolean flag : downloadFlag) {
                                        if (!flag) {
                                            return;
                                        }
                                    }
                                    if (callback != null) {
                                        callback.onCallback(res, dataList, dataList.size());
                                    }
                                });
                    }
                });
    }

    public String getMiniImage() {
        return miniImage;
    }

    public String getImage() {
        return image;
    }

    public String getProductId() {
        return productId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
