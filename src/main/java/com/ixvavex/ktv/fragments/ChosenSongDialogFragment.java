/*
 * Bottom-anchored dialog for picking what to sing in a KTV room, with two tabs: a searchable song
 * list driven by KtvChosenAdapter and a list of locally recorded .m4a files. Typing in edit_input
 * requeries the adapter and toggles the clear button and the no-result text, while EventBus
 * ShowEvents reload the list or close the dialog. Choosing a recording, or pressing the header's
 * play button, builds a MicMusicData, hands it to Agora.inst._mode.onChooseMusic, posts
 * ROOM_MUSIC_CHOOSED and dismisses. Views are built in onCreateView, and onDestroyView releases
 * the bus registration, the view helper and the adapter.
 */
package com.ixvavex.ktv.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.AppCacheDir;
import com.ixvavex.Configure;
import com.ixvavex.R;
import com.ixvavex.activity.MelodySearch;
import com.ixvavex.adapter.RecordAudioAdapter;
import com.ixvavex.adapter.TabSongListAdapter;
import com.ixvavex.agora.Agora;
import com.ixvavex.agora.MicMusicData;
import com.ixvavex.dialog.BaseCustomDialog;
import com.ixvavex.event.ShowEvent;
import com.ixvavex.ktv.KtvDataManager;
import com.ixvavex.ktv.adapter.KtvChosenAdapter;
import com.ixvavex.manager.ActivityManager;
import com.ixvavex.model.SongInfo;
import com.ixvavex.template.OnItemClickListener;
import com.ixvavex.util.DwnToViewHelper;
import com.ixvavex.util.FileUtils;
import com.ixvavex.util.RecyclerViewHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChosenSongDialogFragment extends BaseCustomDialog implements View.OnClickListener, TextWatcher {

    private View mRoot;
    private EditText edit_input;
    private TextView tv_content;
    private KtvChosenAdapter mAdapter;
    private RecyclerView musicListView;
    /**
     * Tied to musicListView and the song adapter; it is registered in initViews and unregistered
     * in onDestroyView.
     */
    private DwnToViewHelper mViewHelper;
    private View search_del_all;
    private View headerView;
    private RecyclerView recordListView;
    /**
     * Adapter for the recordings tab; its data is the list of absolute file paths built by
     * loadRecordAudioList.
     */
    RecordAudioAdapter radapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width and content height, pinned to the bottom of the screen.
        this.setDialogSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        this.setGravity(Gravity.BOTTOM);
        // Paired with the unregister in onDestroyView. ShowEvent ON_KTV_WANT_ACTION_UP and
        // CHOSEN_SONG_DOWNLOADED reach onEventMainThread only while registered.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.chosen_song_dialog_layout, container, false);
        mRoot = view;
        initViews(view);
        // Must run after initViews, because it fills radapter, which initViews creates.
        loadRecordAudioList();
        return view;
    }

    private
    void initViews(View view) {

        search_del_all = view.findViewById(R.id.search_del_all);
        // The clear button starts hidden; onTextChanged shows it only while the input holds text.
        search_del_all.setVisibility(View.GONE);
        search_del_all.setOnClickListener(this);

        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setOnClickListener(this);
        edit_input = (EditText) view.findViewById(R.id.edit_input);
        // Each edit calls onTextChanged on this fragment, which drives the search.
        edit_input.addTextChangedListener(this);

        musicListView = view.findViewById(R.id.musicList);
        RecyclerViewHelper.wrapToList(musicListView, false);
        mViewHelper = new DwnToViewHelper(musicListView, true);
        mViewHelper.register();

        view.findViewById(R.id.ibtn_search).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        KtvChosenAdapter adapter =  new KtvChosenAdapter(this, true);
        mViewHelper.setAdapter(adapter);
        musicListView.setAdapter(adapter);
        mAdapter = adapter;
        mAdapter.setUseSearchMode(true);
        // Here the play button handler only hides the soft keyboard.
        mAdapter.setOnPlayButtonHandleListener(new TabSongListAdapter.OnPlayButtonHandleListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(edit_input);
            }
        });

        recordListView = view.findViewById(R.id.recordList);
        RecyclerViewHelper.wrapToList(recordListView, false);
        radapter = new RecordAudioAdapter(recordListView);
        // The button's tag is read as the recording's file path and passed on to
        // onRecordItemClicked.
        radapter.btnPlayOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String fp = (String) v.getTag();
                onRecordItemClicked(fp);
            }
        };

        radapter.setEmptyView(R.layout.empty_record_audio, recordListView);

        RadioGroup rg_title = (RadioGroup) view.findViewById(R.id.rg_title);
        rg_title.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ChosenSongDialogFragment.this.onMusicTabSelected(checkedId == 0);
            }
        } );

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Makes the dialog content at least as wide as the display.
        view.setMinimumWidth(dm.widthPixels);

        // 歌仔戲
        headerView = LayoutInflater.from(AppApplication.getContext()).inflate(R.layout.song_opera_arias_item, null);
        headerView.setVisibility(View.VISIBLE);
        adapter.setHeaderView(headerView);
        headerView.findViewById(R.id.btn_play).setOnClickListener(this);

        CheckBox ckPlayOriginal = (CheckBox) view.findViewById(R.id.ktv_play_original_ck);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final View view, int position) {
                hideKeyboard(edit_input);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

        view.findViewById(R.id.rl_top_bar).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(edit_input);
                // Returning false lets the touch go on to other handlers after the keyboard is
                // hidden.
                return false;
            }
        });


    }

    /**
     * Visibility follows the checked state of rb_music: the song list shows while it is checked
     * and the recordings list otherwise, so the two lists are never visible at the same time.
     */
    public void onMusicTabSelected(boolean selectMusicTab) {
        RadioButton rb = (RadioButton)getView().findViewById(R.id.rb_music);
        boolean IsViewMusicTab = rb.isChecked();

        musicListView.setVisibility(IsViewMusicTab ? View.VISIBLE : View.GONE);
        recordListView.setVisibility(IsViewMusicTab ? View.GONE : View.VISIBLE);
    }

    public void onRecordItemClicked(String fp) {
        // Strips the record cache directory and every slash from the path to get the Configure
        // key; with the directory as dir, dir + "/ab-1.m4a" gives "ab-1.m4a".
        String md5 = fp.replace(AppCacheDir.getRecordCacheDir(), "").replace("/", "");
        // The string stored under that key is what the MicMusicData is built from.
        String song = Configure.ins().get(md5);

        MicMusicData md = new MicMusicData(song);
        md.local = fp;
        // The current Agora mode gets the song with its local file set. The dialog then posts
        // ShowEvent ROOM_MUSIC_CHOOSED and closes.
        Agora.inst._mode.onChooseMusic(md);
        EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, null));
        dismissAllowingStateLoss();
    }

    /**
     * A null adapter counts as empty, and an empty empText keeps the current text but still
     * updates visibility.
     */
    private void checkEmpty(String empText, KtvChosenAdapter adapter) {
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        if (!TextUtils.isEmpty(empText)) {
            tv_content.setText(empText);
        }
        tv_content.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void loadRecordAudioList() {
        List<String> records = new ArrayList<String>();
        String path = AppCacheDir.getRecordCacheDir();
        // Children keep the order getDirChildFilesDESC returns them in.
        File[] contents = FileUtils.getDirChildFilesDESC(path);
        for(File child : contents) {
            String absPath = child.getAbsolutePath();
            String fileName = child.getName();
            // Keeps names with a '-' after the first character that also contain ".m4a" past the
            // start: "a-1.m4a" passes, "-1.m4a" and "a1.m4a" do not. This tests containment, not a
            // suffix.
            if(fileName.indexOf('-')>0 && fileName.indexOf(".m4a")>0) {
                records.add(absPath);
            }
        };

        List<Object> newDataList= new ArrayList<>(records);

        radapter.setDataList(newDataList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_play:
                // 歌仔戲
                KtvDataManager dm = KtvDataManager.getInstance();
                // Two early exits close the dialog without choosing anything: when the current uid
                // equals the last saved uid, and when queryJoinWTSingIfExistsWithUid reports an
                // entry for that uid.
                int lastUid = Configure.ins().getLastUid();
                int cuid = dm.getCurrentUid();
                if (cuid == lastUid) {
                    dismissAllowingStateLoss();
                    return;
                }
                if (dm.queryJoinWTSingIfExistsWithUid(lastUid)) {
                    dismissAllowingStateLoss();
                    return;
                }

                hideKeyboard(edit_input);
                SongInfo song = new SongInfo();
                // The bundled qc.mp3 is copied from assets into the app's files directory on first
                // use and reused afterwards; if it is still absent after the copy, the dialog just
                // closes.
                File f = getContext().getFilesDir();
                File dest = new File(f, "qc.mp3");
                if (!dest.exists()) {
                    String fp = dest.getAbsolutePath();
                    FileUtils.copyAssetFileToFile("qc.mp3", fp);
                    if (!dest.exists()) {
                        dismissAllowingStateLoss();
                        return;
                    }
                }
                String fp = dest.getAbsolutePath();
                song.music=fp;

                // set join song
                dm.setJoinSong(song);

                // next send to temp queue
                MicMusicData md = new MicMusicData();
                // 5*60 gives 300; apart from id 0 and the name, path, lyric and artist are left
                // empty.
                md.duration = 5*60;
                md.id = 0;

                md.name = getString(R.string.sing_opera_arias);
                md.path = "";
                md.lyric = "";
                md.artist = "";

                Agora.inst._mode.onChooseMusic(md);

                // Same closing sequence as onRecordItemClicked: post ROOM_MUSIC_CHOOSED, then
                // dismiss.
                EventBus.getDefault().post(new ShowEvent(ShowEvent.ROOM_MUSIC_CHOOSED, null));
                dismissAllowingStateLoss();
                break;
            case R.id.cancel:
                dismissAllowingStateLoss();
                break;
            case R.id.ibtn_search:
                Context context = v.getContext();
                // Opens MelodySearch with key_from_type 1, then closes this dialog.
                Intent intent = new Intent(context, MelodySearch.class);
                intent.putExtra("key_from_type", 1);
                context.startActivity(intent);
                dismissAllowingStateLoss();

                break;

            case R.id.search_del_all:
                edit_input.setText("");
                break;

            case R.id.tv_content:
                hideKeyboard(edit_input);
                break;

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the fragment resumes.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mViewHelper != null) {
            mViewHelper.unregister();
        }
        if (mAdapter != null) {
            mAdapter.trash();
        }
    }

    /**
     * ON_KTV_WANT_ACTION_UP finishes the activities above the host activity and closes this dialog.
     * CHOSEN_SONG_DOWNLOADED reloads the song list.
     */
    public void onEventMainThread(ShowEvent event) {
        switch (event.type) {
            case ShowEvent.ON_KTV_WANT_ACTION_UP:
                ActivityManager.getInstance().finishAboveTargetActivity(getActivity());
                dismissAllowingStateLoss();
                break;
            case ShowEvent.CHOSEN_SONG_DOWNLOADED:
                if (mAdapter != null) {
                    mAdapter.requery();
                }
                break;
        }
    }





    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // A non-empty query requeries with the keyword and shows the clear button; clearing the
        // text drops the keyword, requeries the full list and hides the button.
        if (mAdapter != null) {
            if (!TextUtils.isEmpty(sequence)) {
                String keyword = sequence.toString();
                mAdapter.requery(keyword);
                search_del_all.setVisibility(View.VISIBLE);
            } else {
                mAdapter.clearKeyword();
                mAdapter.requery();
                search_del_all.setVisibility(View.GONE);
            }
        }
        // The item count is checked right after the requery call; zero items shows the no-result
        // text.
        checkEmpty(getString(R.string.search_no_result), mAdapter);
    }

    private void hideKeyboard(View view) {
        // The view's window token identifies which window's keyboard to close.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
}
