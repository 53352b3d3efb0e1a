package com.ixvavex.player;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up a plain media file or stream (local path, content uri, http or https url) as the source
 * of an AdvancedPlayer. Network requests carry the given user agent.
 */
public class ExtractorRendererBuilder implements AdvancedPlayer.RendererBuilder {

    private final Context context;
    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri) {
        this.context = context;
        this.userAgent = userAgent;
        this.uri = uri;
    }

    @Override
    public void buildRenderers(AdvancedPlayer player) {
        if (uri == null || uri.toString().length() == 0) {
            player.onRenderersError(new IllegalArgumentException("no source uri"));
            return;
        }
        Map<String, String> headers = null;
        String scheme = uri.getScheme();
        if (userAgent != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            headers = new HashMap<>();
            headers.put("User-Agent", userAgent);
        }
        player.setDataSource(context, uri, headers);
    }
}
