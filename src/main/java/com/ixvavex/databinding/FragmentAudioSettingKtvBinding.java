/*
 * Holds typed references to the views of the fragment_audio_setting_ktv layout, so callers reach
 * each control without their own findViewById calls. A caller either inflates the layout through
 * one of the two inflate methods or passes an already inflated tree to bind. Both paths end in
 * bind, which looks up 74 required views by id below the root and passes them all to the private
 * constructor. The constructor only stores them in final fields, so a binding keeps pointing at
 * the same view objects for its whole life. If any required id is absent, bind throws rather than
 * returning a partly filled binding.
 */
package com.ixvavex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixvavex.R;
import com.ixvavex.component.SeekBarHint;
import com.ixvavex.widget.KTVAudioSettingButton;

/**
 * Implements ViewBinding so code that knows only the interface can still reach the root through
 * getRoot. An instance has no behaviour beyond holding references: listeners, values and state are
 * set on the views by whoever owns the binding.
 */
public final class FragmentAudioSettingKtvBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. It is the view bind received, cast to LinearLayout,
   * so its type is settled once when the binding is built.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has the same KTVAudioSettingButton type as the eighteen btnRecord fields below, so code that
   * handles those buttons can treat this one the same way.
   */
  @NonNull
  public final KTVAudioSettingButton btnCustom1;

  /**
   * An AppCompatButton rather than a KTVAudioSettingButton. It is looked up by the id
   * btn_download, which shares the download name with layoutDownload and pbDownload.
   */
  @NonNull
  public final AppCompatButton btnDownload;

  /**
   * First of eighteen btnRecord fields, one for each btn_record_ id. Each one is required, and the
   * names are kept exactly as the layout ids give them.
   */
  @NonNull
  public final KTVAudioSettingButton btnRecordAuditorium;

  @NonNull
  public final KTVAudioSettingButton btnRecordBasement;

  @NonNull
  public final KTVAudioSettingButton btnRecordCd;

  @NonNull
  public final KTVAudioSettingButton btnRecordChangjiang;

  @NonNull
  public final KTVAudioSettingButton btnRecordCixing;

  @NonNull
  public final KTVAudioSettingButton btnRecordClub;

  @NonNull
  public final KTVAudioSettingButton btnRecordGeshen;

  @NonNull
  public final KTVAudioSettingButton btnRecordHall;

  @NonNull
  public final KTVAudioSettingButton btnRecordJuchang;

  @NonNull
  public final KTVAudioSettingButton btnRecordKtv;

  @NonNull
  public final KTVAudioSettingButton btnRecordNone;

  @NonNull
  public final KTVAudioSettingButton btnRecordPopular;

  @NonNull
  public final KTVAudioSettingButton btnRecordQinfang;

  @NonNull
  public final KTVAudioSettingButton btnRecordRock;

  @NonNull
  public final KTVAudioSettingButton btnRecordRoom;

  @NonNull
  public final KTVAudioSettingButton btnRecordStudio;

  @NonNull
  public final KTVAudioSettingButton btnRecordVocalConcert;

  @NonNull
  public final KTVAudioSettingButton btnRecordYouyuan;

  /**
   * A RadioGroup. The thirteen RadioButtons radioEq0 through radioEq12 are looked up on their own,
   * so a caller can reach a single button without going through the group.
   */
  @NonNull
  public final RadioGroup groupEq;

  /**
   * Typed as LinearLayout, not RadioGroup, so this type gives no exclusive, radio-style checking
   * to anything inside it.
   */
  @NonNull
  public final LinearLayout groupRecord;

  /**
   * First of eight ImageView fields. Their suffixes (Foreigner, Lolita, Normal, OptimusPrime,
   * Robot, Shota, Uncle, Women) match the eight rlChange RelativeLayout fields below one for one.
   */
  @NonNull
  public final ImageView ivCheckedChangeForeigner;

  @NonNull
  public final ImageView ivCheckedChangeLolita;

  @NonNull
  public final ImageView ivCheckedChangeNormal;

  @NonNull
  public final ImageView ivCheckedChangeOptimusPrime;

  @NonNull
  public final ImageView ivCheckedChangeRobot;

  @NonNull
  public final ImageView ivCheckedChangeShota;

  @NonNull
  public final ImageView ivCheckedChangeUncle;

  @NonNull
  public final ImageView ivCheckedChangeWomen;

  /**
   * The L and R image views for pitch and for speed match layoutPitch, layoutSpeed, tvPitch and
   * tvSpeed by name only. The binding wires nothing between them and only holds the references.
   */
  @NonNull
  public final AppCompatImageView ivPitchL;

  @NonNull
  public final AppCompatImageView ivPitchR;

  @NonNull
  public final AppCompatImageView ivSpeedL;

  @NonNull
  public final AppCompatImageView ivSpeedR;

  /**
   * A FrameLayout, like layoutOriginalState, while the other layout and ll fields are
   * LinearLayouts. If a container's class changes in the layout, the declared type here must
   * change too, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final FrameLayout layoutDownload;

  @NonNull
  public final FrameLayout layoutOriginalState;

  @NonNull
  public final LinearLayout layoutPitch;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final LinearLayout llHeadphoneMonitor;

  @NonNull
  public final LinearLayout llMusic;

  @NonNull
  public final LinearLayout llVoice;

  /**
   * Shares the download name with btnDownload and layoutDownload. Any progress values are set by
   * the owner of the binding, not here.
   */
  @NonNull
  public final ProgressBar pbDownload;

  /**
   * The radio fields are declared in string order of their ids, so radioEq10, radioEq11 and
   * radioEq12 come before radioEq2. The lookups in bind follow the same order.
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

  @NonNull
  public final RelativeLayout rlChangeForeigner;

  @NonNull
  public final RelativeLayout rlChangeLolita;

  @NonNull
  public final RelativeLayout rlChangeNormal;

  @NonNull
  public final RelativeLayout rlChangeOptimusPrime;

  @NonNull
  public final RelativeLayout rlChangeRobot;

  @NonNull
  public final RelativeLayout rlChangeShota;

  @NonNull
  public final RelativeLayout rlChangeUncle;

  @NonNull
  public final RelativeLayout rlChangeWomen;

  /**
   * Three SeekBarHint views for ear-back, music and voice volume, typed with the class imported
   * from the component package rather than a platform seek bar.
   */
  @NonNull
  public final SeekBarHint sbEarBackVolume;

  @NonNull
  public final SeekBarHint sbMusicVolume;

  @NonNull
  public final SeekBarHint sbVoiceVolume;

  /**
   * Two SwitchCompat toggles. By name, scEarBack goes with sbEarBackVolume, and scOriginal goes
   * with layoutOriginalState and the tvOriginal text views. The binding itself links none of them.
   */
  @NonNull
  public final SwitchCompat scEarBack;

  @NonNull
  public final SwitchCompat scOriginal;

  @NonNull
  public final AppCompatTextView tvOriginalNone;

  @NonNull
  public final AppCompatTextView tvOriginalTitle;

  /**
   * tvPitch and tvSpeed are separate from their tvPitchTitle and tvSpeedTitle labels, so a caller
   * can change a value text without touching its title.
   */
  @NonNull
  public final AppCompatTextView tvPitch;

  @NonNull
  public final AppCompatTextView tvPitchTitle;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvSpeedTitle;

  private FragmentAudioSettingKtvBinding(@NonNull LinearLayout rootView,
      @NonNull KTVAudioSettingButton btnCustom1, @NonNull AppCompatButton btnDownload,
      @NonNull KTVAudioSettingButton btnRecordAuditorium,
      @NonNull KTVAudioSettingButton btnRecordBasement,
      @NonNull KTVAudioSettingButton btnRecordCd,
      @NonNull KTVAudioSettingButton btnRecordChangjiang,
      @NonNull KTVAudioSettingButton btnRecordCixing, @NonNull KTVAudioSettingButton btnRecordClub,
      @NonNull KTVAudioSettingButton btnRecordGeshen, @NonNull KTVAudioSettingButton btnRecordHall,
      @NonNull KTVAudioSettingButton btnRecordJuchang, @NonNull KTVAudioSettingButton btnRecordKtv,
      @NonNull KTVAudioSettingButton btnRecordNone,
      @NonNull KTVAudioSettingButton btnRecordPopular,
      @NonNull KTVAudioSettingButton btnRecordQinfang, @NonNull KTVAudioSettingButton btnRecordRock,
      @NonNull KTVAudioSettingButton btnRecordRoom, @NonNull KTVAudioSettingButton btnRecordStudio,
      @NonNull KTVAudioSettingButton btnRecordVocalConcert,
      @NonNull KTVAudioSettingButton btnRecordYouyuan, @NonNull RadioGroup groupEq,
      @NonNull LinearLayout groupRecord, @NonNull ImageView ivCheckedChangeForeigner,
      @NonNull ImageView ivCheckedChangeLolita, @NonNull ImageView ivCheckedChangeNormal,
      @NonNull ImageView ivCheckedChangeOptimusPrime, @NonNull ImageView ivCheckedChangeRobot,
      @NonNull ImageView ivCheckedChangeShota, @NonNull ImageView ivCheckedChangeUncle,
      @NonNull ImageView ivCheckedChangeWomen, @NonNull AppCompatImageView ivPitchL,
      @NonNull AppCompatImageView ivPitchR, @NonNull AppCompatImageView ivSpeedL,
      @NonNull AppCompatImageView ivSpeedR, @NonNull FrameLayout layoutDownload,
      @NonNull FrameLayout layoutOriginalState, @NonNull LinearLayout layoutPitch,
      @NonNull LinearLayout layoutSpeed, @NonNull LinearLayout llHeadphoneMonitor,
      @NonNull LinearLayout llMusic, @NonNull LinearLayout llVoice,
      @NonNull ProgressBar pbDownload, @NonNull RadioButton radioEq0,
      @NonNull RadioButton radioEq1, @NonNull RadioButton radioEq10,
      @NonNull RadioButton radioEq11, @NonNull RadioButton radioEq12,
      @NonNull RadioButton radioEq2, @NonNull RadioButton radioEq3,
      @NonNull RadioButton radioEq4, @NonNull RadioButton radioEq5, @NonNull RadioButton radioEq6,
      @NonNull RadioButton radioEq7, @NonNull RadioButton radioEq8, @NonNull RadioButton radioEq9,
      @NonNull RelativeLayout rlChangeForeigner, @NonNull RelativeLayout rlChangeLolita,
      @NonNull RelativeLayout rlChangeNormal, @NonNull RelativeLayout rlChangeOptimusPrime,
      @NonNull RelativeLayout rlChangeRobot, @NonNull RelativeLayout rlChangeShota,
      @NonNull RelativeLayout rlChangeUncle, @NonNull RelativeLayout rlChangeWomen,
      @NonNull SeekBarHint sbEarBackVolume, @NonNull SeekBarHint sbMusicVolume,
      @NonNull SeekBarHint sbVoiceVolume, @NonNull SwitchCompat scEarBack,
      @NonNull SwitchCompat scOriginal, @NonNull AppCompatTextView tvOriginalNone,
      @NonNull AppCompatTextView tvOriginalTitle, @NonNull AppCompatTextView tvPitch,
      @NonNull AppCompatTextView tvPitchTitle, @NonNull AppCompatTextView tvSpeed,
      @NonNull AppCompatTextView tvSpeedTitle) {
    // Plain reference stores with no checks. The views belong to the view tree, and holding the
    // binding keeps that whole tree reachable.
    this.rootView = rootView;
    this.btnCustom1 = btnCustom1;
    this.btnDownload = btnDownload;
    this.btnRecordAuditorium = btnRecordAuditorium;
    this.btnRecordBasement = btnRecordBasement;
    this.btnRecordCd = btnRecordCd;
    this.btnRecordChangjiang = btnRecordChangjiang;
    this.btnRecordCixing = btnRecordCixing;
    this.btnRecordClub = btnRecordClub;
    this.btnRecordGeshen = btnRecordGeshen;
    this.btnRecordHall = btnRecordHall;
    this.btnRecordJuchang = btnRecordJuchang;
    this.btnRecordKtv = btnRecordKtv;
    this.btnRecordNone = btnRecordNone;
    this.btnRecordPopular = btnRecordPopular;
    this.btnRecordQinfang = btnRecordQinfang;
    this.btnRecordRock = btnRecordRock;
    this.btnRecordRoom = btnRecordRoom;
    this.btnRecordStudio = btnRecordStudio;
    this.btnRecordVocalConcert = btnRecordVocalConcert;
    this.btnRecordYouyuan = btnRecordYouyuan;
    this.groupEq = groupEq;
    this.groupRecord = groupRecord;
    this.ivCheckedChangeForeigner = ivCheckedChangeForeigner;
    this.ivCheckedChangeLolita = ivCheckedChangeLolita;
    this.ivCheckedChangeNormal = ivCheckedChangeNormal;
    this.ivCheckedChangeOptimusPrime = ivCheckedChangeOptimusPrime;
    this.ivCheckedChangeRobot = ivCheckedChangeRobot;
    this.ivCheckedChangeShota = ivCheckedChangeShota;
    this.ivCheckedChangeUncle = ivCheckedChangeUncle;
    this.ivCheckedChangeWomen = ivCheckedChangeWomen;
    this.ivPitchL = ivPitchL;
    this.ivPitchR = ivPitchR;
    this.ivSpeedL = ivSpeedL;
    this.ivSpeedR = ivSpeedR;
    this.layoutDownload = layoutDownload;
    this.layoutOriginalState = layoutOriginalState;
    this.layoutPitch = layoutPitch;
    this.layoutSpeed = layoutSpeed;
    this.llHeadphoneMonitor = llHeadphoneMonitor;
    this.llMusic = llMusic;
    this.llVoice = llVoice;
    this.pbDownload = pbDownload;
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
    this.rlChangeForeigner = rlChangeForeigner;
    this.rlChangeLolita = rlChangeLolita;
    this.rlChangeNormal = rlChangeNormal;
    this.rlChangeOptimusPrime = rlChangeOptimusPrime;
    this.rlChangeRobot = rlChangeRobot;
    this.rlChangeShota = rlChangeShota;
    this.rlChangeUncle = rlChangeUncle;
    this.rlChangeWomen = rlChangeWomen;
    this.sbEarBackVolume = sbEarBackVolume;
    this.sbMusicVolume = sbMusicVolume;
    this.sbVoiceVolume = sbVoiceVolume;
    this.scEarBack = scEarBack;
    this.scOriginal = scOriginal;
    this.tvOriginalNone = tvOriginalNone;
    this.tvOriginalTitle = tvOriginalTitle;
    this.tvPitch = tvPitch;
    this.tvPitchTitle = tvPitchTitle;
    this.tvSpeed = tvSpeed;
    this.tvSpeedTitle = tvSpeedTitle;
  }

  /**
   * A covariant override of the ViewBinding method: it returns LinearLayout instead of View, so
   * callers of this class get the narrower type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the same object bind received as its argument, so comparing it with the view passed
    // to bind gives identity, not just equality.
    return rootView;
  }

  @NonNull
  public static FragmentAudioSettingKtvBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and false. The root is therefore inflated without a container, layout
    // parameters that depend on a parent are not resolved, and the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioSettingKtvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when the caller asked to attach. With true,
    // LayoutInflater would return the parent instead of the inflated root, and bind needs the
    // root. The parent is still passed so that the root gets layout parameters made for that
    // container.
    View root = inflater.inflate(R.layout.fragment_audio_setting_ktv, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView. A missing id therefore throws only after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a LinearLayout and that contains every required id below
   * the root. The tree may come from inflate or from a view inflated elsewhere.
   */
  @NonNull
  public static FragmentAudioSettingKtvBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried. When a lookup fails, the code after the
    // labelled block uses it to report which id was missing.
    int id;
    // The labelled block is the single failure exit. Each null result breaks out of it, skipping
    // the remaining lookups and the constructor call. Only a run in which all 74 lookups succeed
    // reaches the return inside it.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their descendants
      // rather than matching rootView itself. It returns null when nothing has the id, and also
      // when rootView is not a ViewGroup, so a root of that kind stops binding at this first
      // lookup.
      id = R.id.btn_custom_1;
      KTVAudioSettingButton btnCustom1 = ViewBindings.findChildViewById(rootView, id);
      // No view is optional. Any id left out of the layout stops binding at its own check, and the
      // lookups after it are never tried.
      if (btnCustom1 == null) {
        break missingId;
      }

      id = R.id.btn_download;
      AppCompatButton btnDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDownload == null) {
        break missingId;
      }

      id = R.id.btn_record_auditorium;
      KTVAudioSettingButton btnRecordAuditorium = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordAuditorium == null) {
        break missingId;
      }

      id = R.id.btn_record_basement;
      KTVAudioSettingButton btnRecordBasement = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordBasement == null) {
        break missingId;
      }

      id = R.id.btn_record_cd;
      KTVAudioSettingButton btnRecordCd = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordCd == null) {
        break missingId;
      }

      id = R.id.btn_record_changjiang;
      KTVAudioSettingButton btnRecordChangjiang = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordChangjiang == null) {
        break missingId;
      }

      id = R.id.btn_record_cixing;
      KTVAudioSettingButton btnRecordCixing = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordCixing == null) {
        break missingId;
      }

      id = R.id.btn_record_club;
      KTVAudioSettingButton btnRecordClub = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordClub == null) {
        break missingId;
      }

      id = R.id.btn_record_geshen;
      KTVAudioSettingButton btnRecordGeshen = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordGeshen == null) {
        break missingId;
      }

      id = R.id.btn_record_hall;
      KTVAudioSettingButton btnRecordHall = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordHall == null) {
        break missingId;
      }

      id = R.id.btn_record_juchang;
      KTVAudioSettingButton btnRecordJuchang = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordJuchang == null) {
        break missingId;
      }

      id = R.id.btn_record_ktv;
      KTVAudioSettingButton btnRecordKtv = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordKtv == null) {
        break missingId;
      }

      id = R.id.btn_record_none;
      KTVAudioSettingButton btnRecordNone = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordNone == null) {
        break missingId;
      }

      id = R.id.btn_record_popular;
      KTVAudioSettingButton btnRecordPopular = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordPopular == null) {
        break missingId;
      }

      id = R.id.btn_record_qinfang;
      KTVAudioSettingButton btnRecordQinfang = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordQinfang == null) {
        break missingId;
      }

      id = R.id.btn_record_rock;
      KTVAudioSettingButton btnRecordRock = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordRock == null) {
        break missingId;
      }

      id = R.id.btn_record_room;
      KTVAudioSettingButton btnRecordRoom = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordRoom == null) {
        break missingId;
      }

      id = R.id.btn_record_studio;
      KTVAudioSettingButton btnRecordStudio = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordStudio == null) {
        break missingId;
      }

      id = R.id.btn_record_vocal_concert;
      KTVAudioSettingButton btnRecordVocalConcert = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordVocalConcert == null) {
        break missingId;
      }

      id = R.id.btn_record_youyuan;
      KTVAudioSettingButton btnRecordYouyuan = ViewBindings.findChildViewById(rootView, id);
      if (btnRecordYouyuan == null) {
        break missingId;
      }

      // groupEq is found from the root like every other view, not from inside another view. A
      // radio button placed outside this RadioGroup in the layout would therefore still be found.
      id = R.id.group_eq;
      RadioGroup groupEq = ViewBindings.findChildViewById(rootView, id);
      if (groupEq == null) {
        break missingId;
      }

      id = R.id.group_record;
      LinearLayout groupRecord = ViewBindings.findChildViewById(rootView, id);
      if (groupRecord == null) {
        break missingId;
      }

      // The eight image views are looked up before the eight rlChange layouts. If, for example,
      // both iv_checked_change_foreigner and rl_change_foreigner are missing, the image id is the
      // one reported.
      id = R.id.iv_checked_change_foreigner;
      ImageView ivCheckedChangeForeigner = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeForeigner == null) {
        break missingId;
      }

      id = R.id.iv_checked_change_lolita;
      ImageView ivCheckedChangeLolita = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeLolita == null) {
        break missingId;
      }

      id = R.id.iv_checked_change_normal;
      ImageView ivCheckedChangeNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeNormal == null) {
        break missingId;
      }

      id = R.id.iv_checked_change_optimusPrime;
      ImageView ivCheckedChangeOptimusPrime = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeOptimusPrime == null) {
        break missingId;
      }

      id = R.id.iv_checked_change_robot;
      ImageView ivCheckedChangeRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeRobot == null) {
        break missingId;
      }

      id = R.id.iv_checked_change_shota;
      ImageView ivCheckedChangeShota = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeShota == null) {
        break missingId;
      }

      id = R.id.iv_checked_change_uncle;
      ImageView ivCheckedChangeUncle = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeUncle == null) {
        break missingId;
      }

      id = R.id.iv_checked_change_women;
      ImageView ivCheckedChangeWomen = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedChangeWomen == null) {
        break missingId;
      }

      id = R.id.iv_pitch_l;
      AppCompatImageView ivPitchL = ViewBindings.findChildViewById(rootView, id);
      if (ivPitchL == null) {
        break missingId;
      }

      id = R.id.iv_pitch_r;
      AppCompatImageView ivPitchR = ViewBindings.findChildViewById(rootView, id);
      if (ivPitchR == null) {
        break missingId;
      }

      id = R.id.iv_speed_l;
      AppCompatImageView ivSpeedL = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedL == null) {
        break missingId;
      }

      id = R.id.iv_speed_r;
      AppCompatImageView ivSpeedR = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedR == null) {
        break missingId;
      }

      // Lookup order follows the field names, not any grouping of related views. That is why
      // layout_download is checked here, long after btn_download and before pb_download.
      id = R.id.layout_download;
      FrameLayout layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }

      id = R.id.layout_original_state;
      FrameLayout layoutOriginalState = ViewBindings.findChildViewById(rootView, id);
      if (layoutOriginalState == null) {
        break missingId;
      }

      id = R.id.layout_pitch;
      LinearLayout layoutPitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutPitch == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.ll_headphone_monitor;
      LinearLayout llHeadphoneMonitor = ViewBindings.findChildViewById(rootView, id);
      if (llHeadphoneMonitor == null) {
        break missingId;
      }

      id = R.id.ll_music;
      LinearLayout llMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMusic == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.pb_download;
      ProgressBar pbDownload = ViewBindings.findChildViewById(rootView, id);
      if (pbDownload == null) {
        break missingId;
      }

      // The radio ids are tried in string order: 0, 1, 10, 11, 12, then 2 through 9. If both
      // radio_eq_2 and radio_eq_10 were missing, the radio_eq_10 lookup fails first, so the
      // message names radio_eq_10 and radio_eq_2 is never tried.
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

      id = R.id.rl_change_foreigner;
      RelativeLayout rlChangeForeigner = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeForeigner == null) {
        break missingId;
      }

      id = R.id.rl_change_lolita;
      RelativeLayout rlChangeLolita = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeLolita == null) {
        break missingId;
      }

      id = R.id.rl_change_normal;
      RelativeLayout rlChangeNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeNormal == null) {
        break missingId;
      }

      id = R.id.rl_change_optimusPrime;
      RelativeLayout rlChangeOptimusPrime = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeOptimusPrime == null) {
        break missingId;
      }

      id = R.id.rl_change_robot;
      RelativeLayout rlChangeRobot = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeRobot == null) {
        break missingId;
      }

      id = R.id.rl_change_shota;
      RelativeLayout rlChangeShota = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeShota == null) {
        break missingId;
      }

      id = R.id.rl_change_uncle;
      RelativeLayout rlChangeUncle = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeUncle == null) {
        break missingId;
      }

      id = R.id.rl_change_women;
      RelativeLayout rlChangeWomen = ViewBindings.findChildViewById(rootView, id);
      if (rlChangeWomen == null) {
        break missingId;
      }

      // The SeekBarHint lookups use the same generic call as the platform views. The declared type
      // alone decides which class the found view must be.
      id = R.id.sb_ear_back_volume;
      SeekBarHint sbEarBackVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbEarBackVolume == null) {
        break missingId;
      }

      id = R.id.sb_music_volume;
      SeekBarHint sbMusicVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbMusicVolume == null) {
        break missingId;
      }

      id = R.id.sb_voice_volume;
      SeekBarHint sbVoiceVolume = ViewBindings.findChildViewById(rootView, id);
      if (sbVoiceVolume == null) {
        break missingId;
      }

      id = R.id.sc_ear_back;
      SwitchCompat scEarBack = ViewBindings.findChildViewById(rootView, id);
      if (scEarBack == null) {
        break missingId;
      }

      id = R.id.sc_original;
      SwitchCompat scOriginal = ViewBindings.findChildViewById(rootView, id);
      if (scOriginal == null) {
        break missingId;
      }

      id = R.id.tv_original_none;
      AppCompatTextView tvOriginalNone = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalNone == null) {
        break missingId;
      }

      id = R.id.tv_original_title;
      AppCompatTextView tvOriginalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTitle == null) {
        break missingId;
      }

      id = R.id.tv_pitch;
      AppCompatTextView tvPitch = ViewBindings.findChildViewById(rootView, id);
      if (tvPitch == null) {
        break missingId;
      }

      id = R.id.tv_pitch_title;
      AppCompatTextView tvPitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPitchTitle == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The last required lookup. A failure here still goes through the same break, and the
      // message reports tv_speed_title.
      id = R.id.tv_speed_title;
      AppCompatTextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedTitle == null) {
        break missingId;
      }

      // Reached only when all 74 lookups returned views. The cast to LinearLayout sits outside the
      // null checks, so a root of another class that passes every lookup fails here with a
      // ClassCastException instead of the missing-view message.
      return new FragmentAudioSettingKtvBinding((LinearLayout) rootView, btnCustom1, btnDownload,
          btnRecordAuditorium, btnRecordBasement, btnRecordCd, btnRecordChangjiang,
          btnRecordCixing, btnRecordClub, btnRecordGeshen, btnRecordHall, btnRecordJuchang,
          btnRecordKtv, btnRecordNone, btnRecordPopular, btnRecordQinfang, btnRecordRock,
          btnRecordRoom, btnRecordStudio, btnRecordVocalConcert, btnRecordYouyuan, groupEq,
          groupRecord, ivCheckedChangeForeigner, ivCheckedChangeLolita, ivCheckedChangeNormal,
          ivCheckedChangeOptimusPrime, ivCheckedChangeRobot, ivCheckedChangeShota,
          ivCheckedChangeUncle, ivCheckedChangeWomen, ivPitchL, ivPitchR, ivSpeedL, ivSpeedR,
          layoutDownload, layoutOriginalState, layoutPitch, layoutSpeed, llHeadphoneMonitor, llMusic,
          llVoice, pbDownload, radioEq0, radioEq1, radioEq10, radioEq11, radioEq12, radioEq2,
          radioEq3, radioEq4, radioEq5, radioEq6, radioEq7, radioEq8, radioEq9, rlChangeForeigner,
          rlChangeLolita, rlChangeNormal, rlChangeOptimusPrime, rlChangeRobot, rlChangeShota,
          rlChangeUncle, rlChangeWomen, sbEarBackVolume, sbMusicVolume, sbVoiceVolume, scEarBack,
          scOriginal, tvOriginalNone, tvOriginalTitle, tvPitch, tvPitchTitle, tvSpeed, tvSpeedTitle);
    }
    // Runs only after a break, while id still holds the id whose lookup returned null.
    // getResourceName turns it into a name of the form package:id/entry. The local variable shares
    // its name with the block label, which Java allows because labels and variables are kept
    // apart.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, so the failure points at the layout id instead of
    // showing up later as a null field. concat never receives null, because getResourceName either
    // returns a name or throws Resources.NotFoundException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
