/*
 * Slides into a given container a panel where the user turns a song-upload notice for one user on
 * or off; the panel closes itself after KEEP_DURATION unless the user acts. The switch starts at
 * the passed state. A manual change pauses the countdown, calls the server to add or cancel the
 * notice, and reports the new state through the callback on success or on code 208001. On success
 * the switch is disabled and the panel closes one second later. finish slides the panel out and
 * onFinish destroys the countdown.
 */
package com.ixvavex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentManager;

import com.ixvavex.R;
import com.ixvavex.base.BaseFragment;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.okhttp.SongDataMgr3;
import com.ixvavex.postbody.UserAction;
import com.ixvavex.util.HappyCountdown;
import com.ixvavex.util.TipHelper;
import com.ixvavex.utils.BundleGet;

public class ReleaseSongTipFragment extends BaseFragment {
    /**
     * Set directly on the instance rather than through the arguments, so a fragment recreated from
     * saved state has none; every use checks for null.
     */
    private Action1<Boolean> mCallback;
    private int mUserId;
    private HappyCountdown mCountdown;
    /**
     * Auto-close delay in milliseconds, i.e. 8 seconds.
     */
    private static final int KEEP_DURATION = 8000;
    
    /**
     * Replaces whatever fragment is in layoutId, with a slide-in animation and a commit that
     * allows state loss.
     */
    public static void replaceToLayout(@NonNull FragmentManager fragmentManager, @IdRes int layoutId, int userId, boolean checked, Action1<Boolean> callback){
        ReleaseSongTipFragment fragment = new ReleaseSongTipFragment();
        fragment.mCallback = callback;
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        bundle.putBoolean("send_song_hint_tag", checked);
        fragment.setArguments(bundle);
        
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_left_in, 0, R.anim.slide_left_in, 0)
                .replace(layoutId, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_release_song_tip, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new UserAction("success_eject_send_song_wondow").post();
        BundleGet getter = new BundleGet(getArguments());
        //获取默认值
        boolean selected = getter.getBoolean("send_song_hint_tag");
        mUserId = getter.getInt("user_id");

        SwitchCompat switchCompat = view.findViewById(R.id.switch_state);
        // The listener is attached before setChecked, but its isPressed check ignores that
        // programmatic change, so setting the initial state calls no server.
        switchCompat.setOnCheckedChangeListener(this::onCheckedChanged);
        switchCompat.setChecked(selected);

        view.findViewById(R.id.ib_close).setOnClickListener(v -> finish());
        
        // Closes the panel after 8000 ms unless paused by a user change.
        mCountdown = new HappyCountdown(KEEP_DURATION, this::finish);
        mCountdown.start();
    }

    private void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        //这里只接收用户手动的改变
        if(!compoundButton.isPressed()){
            return;
        }
        // Paused while the request runs. An add result resumes the remaining time, while a cancel
        // result restarts the full 8000 ms.
        mCountdown.pause();

        if(isChecked){
            new UserAction("click_send_song_switch_open").post();
            SongDataMgr3.with(this)
                    .songUploadNoticeAdd(mUserId)
                    .showLoading()
                    .call(res -> {
                        mCountdown.resume();
                        if(res.isSuccessful()){
                            if(mCallback != null){
                                mCallback.onAction(true);
                            }
                            TipHelper.showShort(R.string.setting_success);
                            //防止再次点击
                            compoundButton.setEnabled(false);
                            postDelayed(this::finish, 1000L);
                        }
                        else{
                            // Code 208001 still reports the new state through the callback, but
                            // shows no toast and neither disables the switch nor schedules a
                            // close. Any other failure shows the server's toast and leaves the
                            // callback uncalled.
                            if(res.getCode() == 208001){
                                if(mCallback != null){
                                    mCallback.onAction(true);
                                }
                            }
                            else{
                                TipHelper.showShort(res.getToast());
                            }
                        }
                    });
        }
        else{
            new UserAction("click_send_song_switch_close").post();
            SongDataMgr3.with(this)
                    .songUploadNoticeCancel(mUserId)
                    .showLoading()
                    .call(res -> {
                        // Restart, unlike the resume in the add branch, gives the panel a full new
                        // KEEP_DURATION after a cancel request.
                        mCountdown.restart();
                        if(res.isSuccessful()){
                            if(mCallback != null){
                                mCallback.onAction(false);
                            }
                            TipHelper.showShort(R.string.song_upload_notice_stopped);
                            //防止再次点击
                            compoundButton.setEnabled(false);
                            postDelayed(this::finish, 1000L);
                        }
                        else{
                            if(res.getCode() == 208001){
                                if(mCallback != null){
                                    mCallback.onAction(false);
                                }
                            }
                            else{
                                TipHelper.showShort(res.getToast());
                            }
                        }
                    });
        }
    }

    @Override
    public void finish() {
        // finish can be reached from the countdown, the close button and the delayed post, so the
        // isAdded check avoids removing a fragment that is already detached.
        if(isAdded()){
            getParentFragmentManager().beginTransaction()
                    .setCustomAnimations(0, R.anim.slide_left_out, 0, R.anim.slide_left_out)
                    .remove(this)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        mCountdown.destroy();
    }
}
