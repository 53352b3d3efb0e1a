/* Stand-in for the YYEVA animation player (not served by any registry): playback events of an EvaAnimViewV3. */
package com.yy.yyeva.inter;

import com.yy.yyeva.EvaAnimConfig;

public interface IEvaAnimListener {

    /** Return false to refuse the animation's config. */
    boolean onVideoConfigReady(EvaAnimConfig config);

    void onVideoStart();

    void onVideoRestart();

    void onVideoRender(int frameIndex, EvaAnimConfig config);

    void onVideoComplete(boolean isLastFrame);

    void onVideoDestroy();

    void onFailed(int errorType, String errorMsg);
}
