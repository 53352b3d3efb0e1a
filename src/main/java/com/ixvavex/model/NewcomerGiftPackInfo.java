/*
 * Fetches the newcomer gift pack through SongDataMgr3, downloads its image with DownloadMgr, and
 * passes the caller an immutable info object through the callback. Two asynchronous calls are
 * chained: the image and product_id parsed from the first response feed the download, and the
 * callback fires only after the download ends. A failed first response reports a null info.
 */
package com.ixvavex.model;

import android.app.Activity;

import com.ixvavex.okhttp.DownloadMgr;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.utils.json.JSONObjectParser;

public class NewcomerGiftPackInfo {

    private final String image;
    private final String productId;

    public static void request(final Activity activity, final SongDataMgr3.HttpClassCallback<NewcomerGiftPackInfo> callback){
        SongDataMgr3.with(activity).getNewcomerGiftPackInfo().call(res -> {
            if (res.isSuccessful()) {
                final JSONObjectParser jsonParser = res.getJSONParser();
                final String image = jsonParser.getString("image");
                final String productId = jsonParser.getString("product_id");
                // The callback receives the first response, not the download result, so callers
                // cannot tell from it whether getImage holds a local path or the original image
                // value.
                DownloadMgr.with(activity)
                        .download(image)
                        .call((result, uri, file) -> {
                            // On success the image becomes the downloaded file's absolute path;
                            // otherwise the raw image value from the response is kept.
                            if(result){
                                final NewcomerGiftPackInfo info = new NewcomerGiftPackInfo(file.getAbsolutePath(), productId);
                                if (callback != null) {
                                    callback.onCallback(res, info);
                                }
                            }
                            else{
                                final NewcomerGiftPackInfo info = new NewcomerGiftPackInfo(image, productId);
                                if(callback != null) {
                                    callback.onCallback(res, info);
                                }
                            }
                        });
            } else {
                if(callback != null) {
                    callback.onCallback(res, null);
                }
            }
        });
    }

    /**
     * Private, so instances only come from request.
     */
    private NewcomerGiftPackInfo(final String image, final String productId) {
        this.image = image;
        this.productId = productId;
    }

    public String getImage() {
        return image;
    }

    public String getProductId() {
        return productId;
    }
}
