/*
 * Wraps the inflated other-setting layout so callers reach its twenty-four child views through
 * typed final fields instead of repeated findViewById calls. Both inflate overloads inflate the
 * layout resource and hand the resulting root to bind. bind looks up every required id in a fixed
 * order and calls the private constructor only after all of them are found. A missing id stops the
 * process with a NullPointerException that names the first absent view, so a binding that is
 * returned never holds a null field. The root must be a LinearLayout, because bind casts it just
 * before construction.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;

/**
 * Using ViewBinding for layout "activity_other_setting"
 */
public final class ActivityOtherSettingBinding implements ViewBinding {
    /**
     * Root of the inflated hierarchy, kept private and exposed only through getRoot; it is the
     * same object that was passed to bind, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    
    /**
     * Every public field is final and assigned once in the constructor, so the references stay
     * fixed for the binding's life; they point at the live widgets, so text or checked state is
     * read and written on the views themselves.
     */
    @NonNull
    public final TextView cacheTv;
    
    @NonNull
    public final CheckBox cbDenoise;
    
    @NonNull
    public final CheckBox cbDisabledHighStereo;
    
    @NonNull
    public final CheckBox cbDisabledOriginalMusic;
    
    /**
     * The LinearLayout fields are held separately from the CheckBox fields with matching names,
     * and bind requires each one, so removing either id from the layout makes bind throw.
     */
    @NonNull
    public final LinearLayout layoutDenoise;
    
    @NonNull
    public final LinearLayout llDisabledHighStereo;
    
    @NonNull
    public final LinearLayout llDisabledOriginalMusic;
    
    @NonNull
    public final LinearLayout settingExperience;
    
    /**
     * The settingXxx fields come in pairs, a LinearLayout and a CheckBox whose name adds Cb; bind
     * looks up both members of every pair separately, so each pair needs two ids in the layout.
     */
    @NonNull
    public final LinearLayout settingKtvPlayMode1;
    
    @NonNull
    public final CheckBox settingKtvPlayMode1Cb;
    
    @NonNull
    public final LinearLayout settingKtvPlayMode2;
    
    @NonNull
    public final CheckBox settingKtvPlayMode2Cb;
    
    @NonNull
    public final LinearLayout settingKtvRecordMode1;
    
    @NonNull
    public final CheckBox settingKtvRecordMode1Cb;
    
    @NonNull
    public final LinearLayout settingKtvRecordMode2;
    
    @NonNull
    public final CheckBox settingKtvRecordMode2Cb;
    
    @NonNull
    public final LinearLayout settingKtvRecordMode3;
    
    @NonNull
    public final CheckBox settingKtvRecordMode3Cb;
    
    @NonNull
    public final LinearLayout settingRecordMode1;
    
    @NonNull
    public final CheckBox settingRecordMode1Cb;
    
    @NonNull
    public final LinearLayout settingRecordMode2;
    
    @NonNull
    public final CheckBox settingRecordMode2Cb;
    
    @NonNull
    public final LinearLayout settingRecordMode3;
    
    @NonNull
    public final CheckBox settingRecordMode3Cb;
    
    /**
     * Private, so an instance can only come from bind, directly or through inflate, which has
     * already checked every argument for null; the constructor itself does no checks and only
     * stores references.
     */
    private ActivityOtherSettingBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cacheTv, @NonNull CheckBox cbDenoise,
            @NonNull CheckBox cbDisabledHighStereo, @NonNull CheckBox cbDisabledOriginalMusic,
            @NonNull LinearLayout layoutDenoise, @NonNull LinearLayout llDisabledHighStereo,
            @NonNull LinearLayout llDisabledOriginalMusic, @NonNull LinearLayout settingExperience,
            @NonNull LinearLayout settingKtvPlayMode1, @NonNull CheckBox settingKtvPlayMode1Cb,
            @NonNull LinearLayout settingKtvPlayMode2, @NonNull CheckBox settingKtvPlayMode2Cb,
            @NonNull LinearLayout settingKtvRecordMode1,
            @NonNull CheckBox settingKtvRecordMode1Cb, @NonNull LinearLayout settingKtvRecordMode2,
            @NonNull CheckBox settingKtvRecordMode2Cb, @NonNull LinearLayout settingKtvRecordMode3,
            @NonNull CheckBox settingKtvRecordMode3Cb, @NonNull LinearLayout settingRecordMode1,
            @NonNull CheckBox settingRecordMode1Cb, @NonNull LinearLayout settingRecordMode2,
            @NonNull CheckBox settingRecordMode2Cb, @NonNull LinearLayout settingRecordMode3,
            @NonNull CheckBox settingRecordMode3Cb) {
        this.rootView = rootView;
        this.cacheTv = cacheTv;
        this.cbDenoise = cbDenoise;
        this.cbDisabledHighStereo = cbDisabledHighStereo;
        this.cbDisabledOriginalMusic = cbDisabledOriginalMusic;
        this.layoutDenoise = layoutDenoise;
        this.llDisabledHighStereo = llDisabledHighStereo;
        this.llDisabledOriginalMusic = llDisabledOriginalMusic;
        this.settingExperience = settingExperience;
        this.settingKtvPlayMode1 = settingKtvPlayMode1;
        this.settingKtvPlayMode1Cb = settingKtvPlayMode1Cb;
        this.settingKtvPlayMode2 = settingKtvPlayMode2;
        this.settingKtvPlayMode2Cb = settingKtvPlayMode2Cb;
        this.settingKtvRecordMode1 = settingKtvRecordMode1;
        this.settingKtvRecordMode1Cb = settingKtvRecordMode1Cb;
        this.settingKtvRecordMode2 = settingKtvRecordMode2;
        this.settingKtvRecordMode2Cb = settingKtvRecordMode2Cb;
        this.settingKtvRecordMode3 = settingKtvRecordMode3;
        this.settingKtvRecordMode3Cb = settingKtvRecordMode3Cb;
        this.settingRecordMode1 = settingRecordMode1;
        this.settingRecordMode1Cb = settingRecordMode1Cb;
        this.settingRecordMode2 = settingRecordMode2;
        this.settingRecordMode2Cb = settingRecordMode2Cb;
        this.settingRecordMode3 = settingRecordMode3;
        this.settingRecordMode3Cb = settingRecordMode3Cb;
    }

    /**
     * Returns LinearLayout rather than plain View, a covariant override of ViewBinding.getRoot, so
     * callers can use LinearLayout methods without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no LayoutParams from a parent and is not attached
     * anywhere; the caller must add it to a hierarchy itself.
     */
    @NonNull
    public static ActivityOtherSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot fixed at false, so the inflater uses parent only to build
     * LayoutParams for the root, and any attaching is done afterwards by addView. When
     * attachToParent is true, parent must not be null, otherwise parent.addView throws a
     * NullPointerException. The binding returned wraps the inflated root, not parent.
     */
    @NonNull
    public static ActivityOtherSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the layout's own root instead of parent, which
        // is the view bind expects to cast and search.
        View root = inflater.inflate(R.layout.activity_other_setting, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so if bind then throws for a missing view, the
            // inflated root has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only when all 24 required ids are found under rootView. Each lookup is
     * typed by the variable it is assigned to, so a view with the right id but an incompatible
     * class fails with ClassCastException rather than the missing-view error. Example: if the
     * layout lacked both cb_denoise and setting_record_mode3_cb, the message would name
     * cb_denoise, because it is checked earlier.
     */
    @NonNull
    public static ActivityOtherSettingBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // A full pass returns from inside this labeled block, so the code after it runs only after
        // a break, with id still holding the lookup that failed.
        missingId: {
            // id is written before each lookup, so the order of the checks below decides which id
            // is reported when several are missing.
            id = R.id.cache_tv;
            TextView cacheTv = ViewBindings.findChildViewById(rootView, id);
            if (cacheTv == null) {
                break missingId;
            }

            id = R.id.cb_denoise;
            CheckBox cbDenoise = ViewBindings.findChildViewById(rootView, id);
            if (cbDenoise == null) {
                break missingId;
            }

            id = R.id.cb_disabled_high_stereo;
            CheckBox cbDisabledHighStereo = ViewBindings.findChildViewById(rootView, id);
            if (cbDisabledHighStereo == null) {
                break missingId;
            }

            id = R.id.cb_disabled_original_music;
            CheckBox cbDisabledOriginalMusic = ViewBindings.findChildViewById(rootView, id);
            if (cbDisabledOriginalMusic == null) {
                break missingId;
            }

            id = R.id.layout_denoise;
            LinearLayout layoutDenoise = ViewBindings.findChildViewById(rootView, id);
            if (layoutDenoise == null) {
                break missingId;
            }

            id = R.id.ll_disabled_high_stereo;
            LinearLayout llDisabledHighStereo = ViewBindings.findChildViewById(rootView, id);
            if (llDisabledHighStereo == null) {
                break missingId;
            }

            id = R.id.ll_disabled_original_music;
            LinearLayout llDisabledOriginalMusic = ViewBindings.findChildViewById(rootView, id);
            if (llDisabledOriginalMusic == null) {
                break missingId;
            }

            id = R.id.setting_experience;
            LinearLayout settingExperience = ViewBindings.findChildViewById(rootView, id);
            if (settingExperience == null) {
                break missingId;
            }

            // From here each row id is checked before its Cb checkbox id, so a layout missing both
            // reports the row.
            id = R.id.setting_ktv_play_mode1;
            LinearLayout settingKtvPlayMode1 = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvPlayMode1 == null) {
                break missingId;
            }

            id = R.id.setting_ktv_play_mode1_cb;
            CheckBox settingKtvPlayMode1Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvPlayMode1Cb == null) {
                break missingId;
            }

            id = R.id.setting_ktv_play_mode2;
            LinearLayout settingKtvPlayMode2 = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvPlayMode2 == null) {
                break missingId;
            }

            id = R.id.setting_ktv_play_mode2_cb;
            CheckBox settingKtvPlayMode2Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvPlayMode2Cb == null) {
                break missingId;
            }

            id = R.id.setting_ktv_record_mode1;
            LinearLayout settingKtvRecordMode1 = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvRecordMode1 == null) {
                break missingId;
            }

            id = R.id.setting_ktv_record_mode1_cb;
            CheckBox settingKtvRecordMode1Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvRecordMode1Cb == null) {
                break missingId;
            }

            id = R.id.setting_ktv_record_mode2;
            LinearLayout settingKtvRecordMode2 = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvRecordMode2 == null) {
                break missingId;
            }

            id = R.id.setting_ktv_record_mode2_cb;
            CheckBox settingKtvRecordMode2Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvRecordMode2Cb == null) {
                break missingId;
            }

            id = R.id.setting_ktv_record_mode3;
            LinearLayout settingKtvRecordMode3 = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvRecordMode3 == null) {
                break missingId;
            }

            id = R.id.setting_ktv_record_mode3_cb;
            CheckBox settingKtvRecordMode3Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingKtvRecordMode3Cb == null) {
                break missingId;
            }

            id = R.id.setting_record_mode1;
            LinearLayout settingRecordMode1 = ViewBindings.findChildViewById(rootView, id);
            if (settingRecordMode1 == null) {
                break missingId;
            }

            id = R.id.setting_record_mode1_cb;
            CheckBox settingRecordMode1Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingRecordMode1Cb == null) {
                break missingId;
            }

            id = R.id.setting_record_mode2;
            LinearLayout settingRecordMode2 = ViewBindings.findChildViewById(rootView, id);
            if (settingRecordMode2 == null) {
                break missingId;
            }

            id = R.id.setting_record_mode2_cb;
            CheckBox settingRecordMode2Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingRecordMode2Cb == null) {
                break missingId;
            }

            id = R.id.setting_record_mode3;
            LinearLayout settingRecordMode3 = ViewBindings.findChildViewById(rootView, id);
            if (settingRecordMode3 == null) {
                break missingId;
            }

            // Last check; reaching the return below means every one of the lookups succeeded.
            id = R.id.setting_record_mode3_cb;
            CheckBox settingRecordMode3Cb = ViewBindings.findChildViewById(rootView, id);
            if (settingRecordMode3Cb == null) {
                break missingId;
            }

            // The cast runs only after all children were found, so a root that is not a
            // LinearLayout fails here with ClassCastException instead of the missing-view error.
            return new ActivityOtherSettingBinding((LinearLayout) rootView, cacheTv, cbDenoise,
                    cbDisabledHighStereo, cbDisabledOriginalMusic, layoutDenoise,
                    llDisabledHighStereo, llDisabledOriginalMusic, settingExperience,
                    settingKtvPlayMode1, settingKtvPlayMode1Cb, settingKtvPlayMode2,
                    settingKtvPlayMode2Cb, settingKtvRecordMode1, settingKtvRecordMode1Cb,
                    settingKtvRecordMode2, settingKtvRecordMode2Cb, settingKtvRecordMode3,
                    settingKtvRecordMode3Cb, settingRecordMode1, settingRecordMode1Cb,
                    settingRecordMode2, settingRecordMode2Cb, settingRecordMode3, settingRecordMode3Cb);
        }
        // getResourceName turns the numeric id into its full resource name of package, type and
        // entry for the message; it throws Resources.NotFoundException if the id cannot be
        // resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked, so neither bind nor the inflate overloads declare it, and
        // callers meet it only at run time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
