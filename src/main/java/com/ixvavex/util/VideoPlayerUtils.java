/*
 * Plays one content URI through an AdvancedPlayer drawn onto a SurfaceView found in the given
 * activity, and gives callers start, pause, restart, seek and duration calls. The constructor
 * looks up the views, installs a shared cookie manager, registers an audio-capabilities receiver
 * and prepares the player without playing. The player is rebuilt on demand: releasePlayer saves
 * the position into playerPosition and drops the player, and preparePlayer builds a new one that
 * seeks back there. destroy must be called to unregister the receiver and release the player.
 */
package com.ixvavex.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.text.Cue;
import com.google.android.exoplayer.util.Util;
import com.ixvavex.R;
import com.ixvavex.player.AdvancedPlayer;
import com.ixvavex.player.ExtractorRendererBuilder;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;

/**
 * One object receives surface, player, caption and audio-capability callbacks, so all of them act
 * on the same player field.
 */
public class VideoPlayerUtils implements SurfaceHolder.Callback, AdvancedPlayer.Listener,
        AdvancedPlayer.CaptionListener, AudioCapabilitiesReceiver.Listener{
    private Context mContext;

    private AspectRatioFrameLayout videoFrame;
    private SurfaceView surfaceView;
    private View shutterView;

    private Uri contentUri;


    private AdvancedPlayer player;
    /**
     * True when a player exists but prepare must run before it can play; set when a player is
     * created and after any error.
     */
    private boolean playerNeedsPrepare;

    /**
     * Position used while no player exists; preparePlayer seeks a newly built player to it.
     */
    private long playerPosition;

    private AudioCapabilitiesReceiver audioCapabilitiesReceiver;

    public VideoPlayerUtils(Activity activity, Uri uri) {
        this.contentUri = uri;
        init(activity);
    }

    /**
     * Shared by every instance; ACCEPT_ORIGINAL_SERVER keeps only cookies from the host that sent
     * them.
     */
    private static final CookieManager defaultCookieManager;
    static {
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public void init(Activity activity){

        mContext = activity;

        videoFrame = (AspectRatioFrameLayout) activity.findViewById(R.id.video_view);
        surfaceView = (SurfaceView)activity.findViewById(R.id.surface_view);
        surfaceView.getHolder().addCallback(this);
        shutterView = activity.findViewById(R.id.shutter);


        // Makes this manager the JVM-wide default cookie handler, replacing any other, and skips
        // the call when it is already installed.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }


        // The receiver calls onAudioCapabilitiesChanged, which rebuilds the player.
        audioCapabilitiesReceiver = new AudioCapabilitiesReceiver(activity, this);
        audioCapabilitiesReceiver.register();

        // Loads the media but leaves it paused until start is called.
        preparePlayer(false);
    }


    /**
     * Builds a player only when none exists, prepares only when flagged, then always re-attaches
     * the current surface and applies playWhenReady.
     */
    private void preparePlayer(boolean playWhenReady) {
        if (player == null) {
            player = new AdvancedPlayer(getRendererBuilder());
            player.addListener(this);
            player.setCaptionListener(this);
            // Seeking before prepare makes loading begin at the saved position.
            player.seekTo(playerPosition);
            playerNeedsPrepare = true;
        }
        if (playerNeedsPrepare) {
            player.prepare();
            playerNeedsPrepare = false;
        }
        player.setSurface(surfaceView.getHolder().getSurface());
        player.setPlayWhenReady(playWhenReady);
    }

    public void start() {
        // A prepared player only needs playWhenReady; with no player, or after an error, the full
        // prepare path runs and starts playback.
        if (player != null && !playerNeedsPrepare) {
            player.setPlayWhenReady(true);
        }
        else{
            preparePlayer(true);
        }
    }

    public void restart(){
        // With no player the seek is skipped, so start builds one at playerPosition.
        if (player != null) {
            player.seekTo(0);
        }
        start();
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public int getDuration() {
        if(player != null){
            // Narrows the player's long duration to int; returns 0 when there is no player.
            return (int)player.getDuration();
        }
        return 0;
    }

    public boolean isPlaying() {
        // Buffering, idle or ended states count as not playing even when playWhenReady is set.
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_READY && player.getPlayWhenReady();
    }

    public void seekTo(int pos){
        if(player != null){
            player.seekTo(pos);
        }
        else{
            // Kept for the next preparePlayer call.
            playerPosition = pos;
        }
    }



    // AdvancedPlayer.CaptionListener implementation

    @Override
    public void onCues(List<Cue> cues) {
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        if (player == null) {
            return;
        }
        // Captures play and background state, then rebuilds the player at the saved position with
        // the same state.
        boolean backgrounded = player.getBackgrounded();
        boolean playWhenReady = player.getPlayWhenReady();
        releasePlayer();
        preparePlayer(playWhenReady);
        player.setBackgrounded(backgrounded);
    }

    // AdvancedPlayer.Listener implementation

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // Clearing playWhenReady at the end makes isPlaying report false.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onError(Exception e) {
        if (e instanceof UnsupportedDrmException) {
            // Special case DRM failures.
            UnsupportedDrmException unsupportedDrmException = (UnsupportedDrmException) e;
            // Below API 18 DRM is reported as unsupported; otherwise the reason picks unsupported
            // scheme or unknown.
            int stringId = Util.SDK_INT < 18 ? R.string.drm_error_not_supported
                    : unsupportedDrmException.reason == UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME
                    ? R.string.drm_error_unsupported_scheme : R.string.drm_error_unknown;
            TipHelper.showShort(stringId);
        }
        // Every error, DRM or not, forces the next start to call prepare again.
        playerNeedsPrepare = true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees,
                                   float pixelWidthHeightRatio) {
        // The shutter is hidden once the video has a size. Ratio is width times pixel ratio over
        // height, e.g. 1280x720 at 1.0 gives about 1.78; height 0 falls back to 1 to avoid
        // dividing by zero.
        shutterView.setVisibility(View.GONE);
        videoFrame.setAspectRatio(
                height == 0 ? 1 : (width * pixelWidthHeightRatio) / height);
    }


    // SurfaceHolder.Callback implementation

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            // The surface may be created after preparePlayer ran, so it is attached here too.
            player.setSurface(holder.getSurface());
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Do nothing.
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            // Detaches the surface from the player while the holder destroys it.
            player.blockingClearSurface();
        }
    }

    // Internal methods

    private AdvancedPlayer.RendererBuilder getRendererBuilder() {
        // User agent comes from ExoPlayer's Util, built from the context and the given app label.
        String userAgent = Util.getUserAgent(mContext, "ixvavex");
        return new ExtractorRendererBuilder(mContext, userAgent, contentUri);
    }

    private void releasePlayer() {
        if (player != null) {
            // Saving the position first lets the next preparePlayer resume there.
            playerPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }


    public void destroy() {
        // Unregistering first stops capability callbacks from rebuilding the player after release.
        audioCapabilitiesReceiver.unregister();
        releasePlayer();
    }
}
