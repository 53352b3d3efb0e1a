/*
 * Binds the views of the fragment_audio_setting layout into one object that has a final field for
 * each required view id, so callers reach each control without repeated lookups. The inflate
 * methods build the view tree from the layout and hand its root to bind. bind finds every required
 * child by id in a fixed order and passes them all to the private constructor. bind either returns
 * a fully populated binding or throws NullPointerException naming the first id it could not find,
 * so no field of an existing instance is null. Instances hold only view references; getRoot
 * returns the root view that bind received.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.SeekBarHint;
import com.ixvavex.component.seekbar.RuleSeekBar;
import com.ixvavex.widget.HappyButton;

/**
 * Instances come only from inflate or bind, because the constructor is private; once built, every
 * reference is final and cannot be pointed at another view.
 */
public final class FragmentAudioSettingBinding implements ViewBinding {
  /**
   * Holds the outermost view passed to bind and returned by getRoot. It is a different view from
   * the public field rootView below, which is a descendant found under the id named rootView.
   */
  @NonNull
  private final LinearLayout rootView_;

  /**
   * Each public view field is assigned once in the constructor. It is non-null because bind
   * constructs an instance only after every lookup has returned a view.
   */
  @NonNull
  public final TextView OPTIONDAMP;

  @NonNull
  public final TextView OPTIONDIFFUSION1;

  @NonNull
  public final TextView OPTIONDRY;

  @NonNull
  public final TextView OPTIONPREDELAY;

  @NonNull
  public final TextView OPTIONRT60;

  @NonNull
  public final TextView OPTIONWET;

  @NonNull
  public final TextView OPTIONWIDTH;

  @NonNull
  public final SeekBar SBOPTIONDAMP;

  @NonNull
  public final SeekBar SBOPTIONDIFFUSION1;

  @NonNull
  public final SeekBar SBOPTIONDRY;

  @NonNull
  public final SeekBar SBOPTIONPREDELAY;

  @NonNull
  public final SeekBar SBOPTIONRT60;

  @NonNull
  public final SeekBar SBOPTIONWET;

  @NonNull
  public final SeekBar SBOPTIONWIDTH;

  @NonNull
  public final HappyButton btnExtend;

  @NonNull
  public final HappyButton btnRecordCd;

  @NonNull
  public final HappyButton btnRecordChangjiang;

  @NonNull
  public final HappyButton btnRecordCixing;

  @NonNull
  public final HappyButton btnRecordConcert;

  @NonNull
  public final HappyButton btnRecordCustom1;

  @NonNull
  public final HappyButton btnRecordGeshen;

  @NonNull
  public final HappyButton btnRecordGod;

  @NonNull
  public final HappyButton btnRecordJiaotang;

  @NonNull
  public final HappyButton btnRecordJuchang;

  @NonNull
  public final HappyButton btnRecordKtv;

  @NonNull
  public final HappyButton btnRecordProfessional;

  @NonNull
  public final HappyButton btnRecordQinfang;

  @NonNull
  public final HappyButton btnRecordRoom;

  @NonNull
  public final HappyButton btnRecordTheater;

  @NonNull
  public final HappyButton btnRecordTop;

  @NonNull
  public final HappyButton btnRecordYinyueting;

  @NonNull
  public final HappyButton btnRecordYouyuan;

  @NonNull
  public final FrameLayout containerButton;

  /**
   * bind finds the radio buttons below by their own ids, starting from the root, not through this
   * group. Their fields therefore do not depend on where the buttons sit relative to groupEq in
   * the layout.
   */
  @NonNull
  public final RadioGroup groupEq;

  @NonNull
  public final ImageView ivMoveSetting;

  @NonNull
  public final RelativeLayout ivToneLeft;

  @NonNull
  public final RelativeLayout ivToneRight;

  @NonNull
  public final LinearLayout layoutRecord;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llMusicSeekBarParent;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llPitch;

  @NonNull
  public final LinearLayout llSeekBarParent;

  @NonNull
  public final LinearLayout llSenior;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final LinearLayout llVoiceMove;

  /**
   * The radio fields and lookups run 0, 1, 10, 11, 12 and then 2 through 9, in text order rather
   * than numeric order. This order decides which id is reported when several buttons are missing.
   */
  @NonNull
  public final RadioButton radioEq0;

  @NonNull
  public final RadioButton radioEq1;

  @NonNull
  public final RadioButton radioEq10;

  @NonNull
  public final RadioButton radioEq11;

  @NonNull
  public final RadioButton radioEq12;

  @NonNull
  public final RadioButton radioEq2;

  @NonNull
  public final RadioButton radioEq3;

  @NonNull
  public final RadioButton radioEq4;

  @NonNull
  public final RadioButton radioEq5;

  @NonNull
  public final RadioButton radioEq6;

  @NonNull
  public final RadioButton radioEq7;

  @NonNull
  public final RadioButton radioEq8;

  @NonNull
  public final RadioButton radioEq9;

  /**
   * Unlike rootView_, this is a child view that bind looked up under the id named rootView, not
   * the root itself. ViewBindings.findChildViewById searches the root's children and their
   * subtrees, so it cannot return the root view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * SeekBarHint and RuleSeekBar are project classes. bind's generic lookup casts the found view to
   * these types, so the layout must declare these exact classes or a subclass.
   */
  @NonNull
  public final SeekBarHint sbMusicVolume;

  @NonNull
  public final RuleSeekBar sbVoiceMove;

  @NonNull
  public final SeekBarHint sbVoiceVolume;

  @NonNull
  public final TextView tvToneValue;

  /**
   * The parameter order must match the argument order at the single call in bind exactly. Many
   * parameters share a type, so swapping two TextView or HappyButton arguments would still compile
   * but would point fields at the wrong views. The parameter rootView is the binding root, and
   * rootView2 is the child with the id named rootView.
   */
  private FragmentAudioSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView OPTIONDAMP,
      @NonNull TextView OPTIONDIFFUSION1, @NonNull TextView OPTIONDRY,
      @NonNull TextView OPTIONPREDELAY, @NonNull TextView OPTIONRT60, @NonNull TextView OPTIONWET,
      @NonNull TextView OPTIONWIDTH, @NonNull SeekBar SBOPTIONDAMP,
      @NonNull SeekBar SBOPTIONDIFFUSION1, @NonNull SeekBar SBOPTIONDRY,
      @NonNull SeekBar SBOPTIONPREDELAY, @NonNull SeekBar SBOPTIONRT60, @NonNull SeekBar SBOPTIONWET,
      @NonNull SeekBar SBOPTIONWIDTH, @NonNull HappyButton btnExtend,
      @NonNull HappyButton btnRecordCd, @NonNull HappyButton btnRecordChangjiang,
      @NonNull HappyButton btnRecordCixing, @NonNull HappyButton btnRecordConcert,
      @NonNull HappyButton btnRecordCustom1, @NonNull HappyButton btnRecordGeshen,
      @NonNull HappyButton btnRecordGod, @NonNull HappyButton btnRecordJiaotang,
      @NonNull HappyButton btnRecordJuchang, @NonNull HappyButton btnRecordKtv,
      @NonNull HappyButton btnRecordProfessional, @NonNull HappyButton btnRecordQinfang,
      @NonNull HappyButton btnRecordRoom, @NonNull HappyButton btnRecordTheater,
      @NonNull HappyButton btnRecordTop, @NonNull HappyButton btnRecordYinyueting,
      @NonNull HappyButton btnRecordYouyuan, @NonNull FrameLayout containerButton,
      @NonNull RadioGroup groupEq, @NonNull ImageView ivMoveSetting,
      @NonNull RelativeLayout ivToneLeft, @NonNull RelativeLayout ivToneRight,
      @NonNull LinearLayout layoutRecord, @NonNull LinearLayout llMusic,
      @NonNull LinearLayout llMusicSeekBarParent, @NonNull LinearLayout llNormal,
      @NonNull LinearLayout llPitch, @NonNull LinearLayout llSeekBarParent,
      @NonNull LinearLayout llSenior, @NonNull LinearLayout llVoice,
      @NonNull LinearLayout llVoiceMove, @NonNull RadioButton radioEq0,
      @NonNull RadioButton radioEq1, @NonNull RadioButton radioEq10,
      @NonNull RadioButton radioEq11, @NonNull RadioButton radioEq12,
      @NonNull RadioButton radioEq2, @NonNull RadioButton radioEq3,
      @NonNull RadioButton radioEq4, @NonNull RadioButton radioEq5, @NonNull RadioButton radioEq6,
      @NonNull RadioButton radioEq7, @NonNull RadioButton radioEq8, @NonNull RadioButton radioEq9,
      @NonNull LinearLayout rootView2, @NonNull SeekBarHint sbMusicVolume,
      @NonNull RuleSeekBar sbVoiceMove, @NonNull SeekBarHint sbVoiceVolume,
      @NonNull TextView tvToneValue) {
    // The root goes into the private rootView_, not the public rootView, which receives rootView2
    // further down.
    this.rootView_ = rootView;
    this.OPTIONDAMP = OPTIONDAMP;
    this.OPTIONDIFFUSION1 = OPTIONDIFFUSION1;
    this.OPTIONDRY = OPTIONDRY;
    this.OPTIONPREDELAY = OPTIONPREDELAY;
    this.OPTIONRT60 = OPTIONRT60;
    this.OPTIONWET = OPTIONWET;
    this.OPTIONWIDTH = OPTIONWIDTH;
    this.SBOPTIONDAMP = SBOPTIONDAMP;
    this.SBOPTIONDIFFUSION1 = SBOPTIONDIFFUSION1;
    this.SBOPTIONDRY = SBOPTIONDRY;
    this.SBOPTIONPREDELAY = SBOPTIONPREDELAY;
    this.SBOPTIONRT60 = SBOPTIONRT60;
    this.SBOPTIONWET = SBOPTIONWET;
    this.SBOPTIONWIDTH = SBOPTIONWIDTH;
    this.btnExtend = btnExtend;
    this.btnRecordCd = btnRecordCd;
    this.btnRecordChangjiang = btnRecordChangjiang;
    this.btnRecordCixing = btnRecordCixing;
    this.btnRecordConcert = btnRecordConcert;
    this.btnRecordCustom1 = btnRecordCustom1;
    this.btnRecordGeshen = btnRecordGeshen;
    this.btnRecordGod = btnRecordGod;
    this.btnRecordJiaotang = btnRecordJiaotang;
    this.btnRecordJuchang = btnRecordJuchang;
    this.btnRecordKtv = btnRecordKtv;
    this.btnRecordProfessional = btnRecordProfessional;
    this.btnRecordQinfang = btnRecordQinfang;
    this.btnRecordRoom = btnRecordRoom;
    this.btnRecordTheater = btnRecordTheater;
    this.btnRecordTop = btnRecordTop;
    this.btnRecordYinyueting = btnRecordYinyueting;
    this.btnRecordYouyuan = btnRecordYouyuan;
    this.containerButton = containerButton;
    this.groupEq = groupEq;
    this.ivMoveSetting = ivMoveSetting;
    this.ivToneLeft = ivToneLeft;
    this.ivToneRight = ivToneRight;
    this.layoutRecord = layoutRecord;
    this.llMusic = llMusic;
    this.llMusicSeekBarParent = llMusicSeekBarParent;
    this.llNormal = llNormal;
    this.llPitch = llPitch;
    this.llSeekBarParent = llSeekBarParent;
    this.llSenior = llSenior;
    this.llVoice = llVoice;
    this.llVoiceMove = llVoiceMove;
    this.radioEq0 = radioEq0;
    this.radioEq1 = radioEq1;
    this.radioEq10 = radioEq10;
    this.radioEq11 = radioEq11;
    this.radioEq12 = radioEq12;
    this.radioEq2 = radioEq2;
    this.radioEq3 = radioEq3;
    this.radioEq4 = radioEq4;
    this.radioEq5 = radioEq5;
    this.radioEq6 = radioEq6;
    this.radioEq7 = radioEq7;
    this.radioEq8 = radioEq8;
    this.radioEq9 = radioEq9;
    // The public rootView field takes the child found under the rootView id, not the constructor's
    // first argument.
    this.rootView = rootView2;
    this.sbMusicVolume = sbMusicVolume;
    this.sbVoiceMove = sbVoiceMove;
    this.sbVoiceVolume = sbVoiceVolume;
    this.tvToneValue = tvToneValue;
  }

  /**
   * Satisfies ViewBinding by returning the view bind was given. For an instance from inflate, that
   * is the freshly inflated layout root, whether or not it was attached to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentAudioSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Because LayoutInflater has no parent to generate
    // LayoutParams from, the root's layout_ attributes are not applied here. A caller adding the
    // root to a container later supplies the layout parameters then.
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, supplies LayoutParams for the inflated root. When attachToParent is
   * true, parent must be non-null, because it is used directly to add the root.
   */
  @NonNull
  public static FragmentAudioSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. With true,
    // LayoutInflater returns the parent instead of the inflated root, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_audio_setting, parent, false);
    // Attachment is done by hand after inflation, so root stays the layout's own top view. It is
    // appended as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id the inflated layout lacks surfaces here as the NullPointerException from bind, after
    // the root may already have been added to parent.
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because the constructor call casts it; another view class
   * causes a ClassCastException. A view that exists under an expected id but has the wrong class
   * also fails with ClassCastException at that lookup's assignment, not with the missing-view
   * message. The method works on any already inflated tree with these ids, not only one built by
   * inflate.
   */
  @NonNull
  public static FragmentAudioSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The labeled block makes every failed lookup jump straight past the return to the code after
    // the block. id always holds the id of the lookup that failed, because each step assigns id
    // before searching.
    missingId: {
      id = R.id.OPTION_DAMP;
      // Each lookup searches the root's children and their subtrees, returning null when nothing
      // matches. A null result stops the method at once, so later ids are never searched. For
      // example, if both the OPTION_DRY and tv_tone_value views are absent, the error names
      // OPTION_DRY, since it is searched first.
      TextView OPTIONDAMP = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONDAMP == null) {
        break missingId;
      }

      id = R.id.OPTION_DIFFUSION1;
      TextView OPTIONDIFFUSION1 = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONDIFFUSION1 == null) {
        break missingId;
      }

      id = R.id.OPTION_DRY;
      TextView OPTIONDRY = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONDRY == null) {
        break missingId;
      }

      id = R.id.OPTION_PREDELAY;
      TextView OPTIONPREDELAY = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONPREDELAY == null) {
        break missingId;
      }

      id = R.id.OPTION_RT60;
      TextView OPTIONRT60 = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONRT60 == null) {
        break missingId;
      }

      id = R.id.OPTION_WET;
      TextView OPTIONWET = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONWET == null) {
        break missingId;
      }

      id = R.id.OPTION_WIDTH;
      TextView OPTIONWIDTH = ViewBindings.findChildViewById(rootView, id);
      if (OPTIONWIDTH == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_DAMP;
      SeekBar SBOPTIONDAMP = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONDAMP == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_DIFFUSION1;
      SeekBar SBOPTIONDIFFUSION1 = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONDIFFUSION1 == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_DRY;
      SeekBar SBOPTIONDRY = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONDRY == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_PREDELAY;
      SeekBar SBOPTIONPREDELAY = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONPREDELAY == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_RT60;
      SeekBar SBOPTIONRT60 = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONRT60 == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_WET;
      SeekBar SBOPTIONWET = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONWET == null) {
        break missingId;
      }

      id = R.id.SB_OPTION_WIDTH;
      SeekBar SBOPTIONWIDTH = ViewBindings.findChildViewById(rootView, id);
      if (SBOPTIONWIDTH == null) {
        break missingId;
      }

      // The HappyButton lookups follow the seek bars. A missing button is reported only if all
      // fourteen TextView and SeekBar ids before it were found.
      id = R.id.btn_extend;
      HappyButton btnExtend = ViewBindings.findChildViewById(rootView, id);
      if (btnExtend == null) {
        break missingId;
      }

      id = R.id.btn_record_cd;
      HappyButton btnRecordCd = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordCd == null) {
        break missingId;
      }

      id = R.id.btn_record_changjiang;
      HappyButton btnRecordChangjiang = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordChangjiang == null) {
        break missingId;
      }

      id = R.id.btn_record_cixing;
      HappyButton btnRecordCixing = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordCixing == null) {
        break missingId;
      }

      id = R.id.btn_record_concert;
      HappyButton btnRecordConcert = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordConcert == null) {
        break missingId;
      }

      id = R.id.btn_record_custom1;
      HappyButton btnRecordCustom1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordCustom1 == null) {
        break missingId;
      }

      id = R.id.btn_record_geshen;
      HappyButton btnRecordGeshen = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordGeshen == null) {
        break missingId;
      }

      id = R.id.btn_record_god;
      HappyButton btnRecordGod = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordGod == null) {
        break missingId;
      }

      id = R.id.btn_record_jiaotang;
      HappyButton btnRecordJiaotang = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordJiaotang == null) {
        break missingId;
      }

      id = R.id.btn_record_juchang;
      HappyButton btnRecordJuchang = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordJuchang == null) {
        break missingId;
      }

      id = R.id.btn_record_ktv;
      HappyButton btnRecordKtv = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordKtv == null) {
        break missingId;
      }

      id = R.id.btn_record_professional;
      HappyButton btnRecordProfessional = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordProfessional == null) {
        break missingId;
      }

      id = R.id.btn_record_qinfang;
      HappyButton btnRecordQinfang = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordQinfang == null) {
        break missingId;
      }

      id = R.id.btn_record_room;
      HappyButton btnRecordRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordRoom == null) {
        break missingId;
      }

      id = R.id.btn_record_theater;
      HappyButton btnRecordTheater = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordTheater == null) {
        break missingId;
      }

      id = R.id.btn_record_top;
      HappyButton btnRecordTop = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordTop == null) {
        break missingId;
      }

      id = R.id.btn_record_yinyueting;
      HappyButton btnRecordYinyueting = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordYinyueting == null) {
        break missingId;
      }

      id = R.id.btn_record_youyuan;
      HappyButton btnRecordYouyuan = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordYouyuan == null) {
        break missingId;
      }

      id = R.id.container_button;
      FrameLayout containerButton = ViewBindings.findChildViewById(rootView, id);
      if (containerButton == null) {
        break missingId;
      }

      id = R.id.group_eq;
      RadioGroup groupEq = ViewBindings.findChildViewById(rootView, id);
      if (groupEq == null) {
        break missingId;
      }

      id = R.id.iv_move_setting;
      ImageView ivMoveSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMoveSetting == null) {
        break missingId;
      }

      id = R.id.iv_tone_left;
      RelativeLayout ivToneLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivToneLeft == null) {
        break missingId;
      }

      id = R.id.iv_tone_right;
      RelativeLayout ivToneRight = ViewBindings.findChildViewById(rootView, id);
      if (ivToneRight == null) {
        break missingId;
      }

      id = R.id.layout_record;
      LinearLayout layoutRecord = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecord == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.ll_music_seekBar_parent;
      LinearLayout llMusicSeekBarParent = ViewBindings.findChildViewById(rootView, id);
      if (llMusicSeekBarParent == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_pitch;
      LinearLayout llPitch = ViewBindings.findChildViewById(rootView, id);
      if (llPitch == null) {
        break missingId;
      }

      id = R.id.ll_seekBar_parent;
      LinearLayout llSeekBarParent = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBarParent == null) {
        break missingId;
      }

      id = R.id.ll_senior;
      LinearLayout llSenior = ViewBindings.findChildViewById(rootView, id);
      if (llSenior == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.ll_voice_move;
      LinearLayout llVoiceMove = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceMove == null) {
        break missingId;
      }

      // Because of the text ordering, if radio_eq_2 and radio_eq_10 are both missing, radio_eq_10
      // is the one named in the exception, since it is searched three steps earlier.
      id = R.id.radio_eq_0;
      RadioButton radioEq0 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq0 == null) {
        break missingId;
      }

      id = R.id.radio_eq_1;
      RadioButton radioEq1 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq1 == null) {
        break missingId;
      }

      id = R.id.radio_eq_10;
      RadioButton radioEq10 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq10 == null) {
        break missingId;
      }

      id = R.id.radio_eq_11;
      RadioButton radioEq11 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq11 == null) {
        break missingId;
      }

      id = R.id.radio_eq_12;
      RadioButton radioEq12 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq12 == null) {
        break missingId;
      }

      id = R.id.radio_eq_2;
      RadioButton radioEq2 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq2 == null) {
        break missingId;
      }

      id = R.id.radio_eq_3;
      RadioButton radioEq3 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq3 == null) {
        break missingId;
      }

      id = R.id.radio_eq_4;
      RadioButton radioEq4 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq4 == null) {
        break missingId;
      }

      id = R.id.radio_eq_5;
      RadioButton radioEq5 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq5 == null) {
        break missingId;
      }

      id = R.id.radio_eq_6;
      RadioButton radioEq6 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq6 == null) {
        break missingId;
      }

      id = R.id.radio_eq_7;
      RadioButton radioEq7 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq7 == null) {
        break missingId;
      }

      id = R.id.radio_eq_8;
      RadioButton radioEq8 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq8 == null) {
        break missingId;
      }

      id = R.id.radio_eq_9;
      RadioButton radioEq9 = ViewBindings.findChildViewById(rootView, id);
      if (radioEq9 == null) {
        break missingId;
      }

      // The local is called rootView2 because the method parameter already uses the name rootView.
      // This lookup does not consider the parameter itself as a match.
      id = R.id.rootView;
      LinearLayout rootView2 = ViewBindings.findChildViewById(rootView, id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.sb_music_volume;
      SeekBarHint sbMusicVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbMusicVolume == null) {
        break missingId;
      }

      id = R.id.sb_voice_move;
      RuleSeekBar sbVoiceMove = ViewBindings.findChildViewById(rootView, id);
      if (sbVoiceMove == null) {
        break missingId;
      }

      id = R.id.sb_voice_volume;
      SeekBarHint sbVoiceVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVoiceVolume == null) {
        break missingId;
      }

      // This is the last required lookup; passing it means every id was found, and the constructor
      // call below runs.
      id = R.id.tv_tone_value;
      TextView tvToneValue = ViewBindings.findChildViewById(rootView, id);
      if (tvToneValue == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all lookups succeed. The argument list must
      // stay in the same order as the constructor's parameter list.
      return new FragmentAudioSettingBinding((LinearLayout) rootView, OPTIONDAMP, OPTIONDIFFUSION1,
          OPTIONDRY, OPTIONPREDELAY, OPTIONRT60, OPTIONWET, OPTIONWIDTH, SBOPTIONDAMP,
          SBOPTIONDIFFUSION1, SBOPTIONDRY, SBOPTIONPREDELAY, SBOPTIONRT60, SBOPTIONWET,
          SBOPTIONWIDTH, btnExtend, btnRecordCd, btnRecordChangjiang, btnRecordCixing,
          btnRecordConcert, btnRecordCustom1, btnRecordGeshen, btnRecordGod, btnRecordJiaotang,
          btnRecordJuchang, btnRecordKtv, btnRecordProfessional, btnRecordQinfang, btnRecordRoom,
          btnRecordTheater, btnRecordTop, btnRecordYinyueting, btnRecordYouyuan, containerButton,
          groupEq, ivMoveSetting, ivToneLeft, ivToneRight, layoutRecord, llMusic,
          llMusicSeekBarParent, llNormal, llPitch, llSeekBarParent, llSenior, llVoice, llVoiceMove,
          radioEq0, radioEq1, radioEq10, radioEq11, radioEq12, radioEq2, radioEq3, radioEq4,
          radioEq5, radioEq6, radioEq7, radioEq8, radioEq9, rootView2, sbMusicVolume, sbVoiceMove,
          sbVoiceVolume, tvToneValue);
    }
    // This line is reached only through a break, so id is the view that was not found. The numeric
    // id is turned into a readable name in the form package:type/entry, for example
    // "com.ixvavex:id/group_eq".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message ends with the resolved
    // resource name from the line above. That name lookup itself relies on id being a valid
    // resource in rootView's resources, which holds because it came from one of the lookups above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
