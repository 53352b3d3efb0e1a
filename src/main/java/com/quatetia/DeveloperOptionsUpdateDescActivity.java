/*
 * Lists release notes taken from the application's version description, each entry paired with the
 * .apk links that follow its text, with keyword search and download or copy actions. onCreate sets
 * up the list and search box and starts loadData. The worker in loadData parses the text and
 * stores the result in mData through the callback, and getSearchData filters mData by substring.
 * onItemClick and onLongClick show dialogs that open a link in a browser or copy a link or
 * description. A menu item builds a guessed download link from a typed version number through
 * showDownloadUrl.
 */
package com.quatetia;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.dialog.InputDialog;
import com.ixvavex.interfaces.Action1;
import com.ixvavex.util.WebUtil;
import com.ixvavex.utils.CollectionUtil;
import com.ixvavex.utils.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DeveloperOptionsUpdateDescActivity extends BaseActivity {

    /**
     * Full parsed list kept for searching; it is null until the background parse delivers it, so
     * searches before that return nothing.
     */
    private List<VersionDescr> mData;
    /**
     * Handle to the parse task, kept so onDestroy can cancel it.
     */
    private Future<?> mExecutorsSubmit;
    private VersionDescrAdapter mAdapter;
    /**
     * Created the first time the version-address menu item is chosen and reused afterwards.
     */
    private InputDialog mInputDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更新说明");
        setContentView(R.layout.activity_developer_options_update_desc);

        EditText text = findViewById(R.id.et_search);
        mAdapter = new VersionDescrAdapter(this);
        mAdapter.attach((RecyclerView) findViewById(R.id.recycler_view));
        // Only the keyboard search action triggers filtering; the trimmed keyword is passed to the
        // adapter along with the filtered list.
        text.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String keyword = text.getText().toString().trim();
                mAdapter.setData(getSearchData(keyword), keyword);
                hideSoftInputFromWindow(view);
                return true;
            }
            return false;
        });
        loadData(data -> {
            this.mData = data;
            mAdapter.setData(data, null);
        });
    }

    // Splits the version description into entries, each followed by its ".apk" download links
    private void loadData(Action1<List<VersionDescr>> callback) {
        // Every --- is removed first and then every --, stripping dash runs before splitting; the
        // buffer is then consumed from the front as entries are cut off.
        StringBuilder descBuilder = new StringBuilder(AppApplication.get().getVersionDesc().replaceAll("---", "").replaceAll("--", ""));
        mExecutorsSubmit = Executors.newCachedThreadPool().submit(() -> {
            List<VersionDescr> list = new ArrayList<>();
            while (true) {
                int position = descBuilder.indexOf("http");
                if (position < 0) {
                    break;
                }
                String descr = descBuilder.substring(0, position).trim();
                List<String> downloadUrl = new ArrayList<>();
                descBuilder.delete(0, position);
                int end = descBuilder.indexOf(".apk");
                // When no .apk follows, the entry gets no link, end stays negative and the outer
                // loop stops after adding it, leaving the rest of the buffer for the final entry.
                if (end >= 0) {
                    int downEnd = end + 4;
                    downloadUrl.add(descBuilder.substring(0, downEnd));
                    descBuilder.delete(0, downEnd);
                }
                while (true) {
                    position = descBuilder.indexOf("http");
                    if (position < 0) {
                        break;
                    }
                    String textBeforeLink = descBuilder.substring(0, position).trim();
                    // Any text before the next link ends this entry's link list; that text becomes
                    // the start of the next entry.
                    if (!textBeforeLink.isEmpty()) {
                        break;
                    }
                    end = descBuilder.indexOf(".apk");
                    if (end >= 0) {
                        int downEnd = end + 4;
                        downloadUrl.add(descBuilder.substring(0, downEnd).trim());
                        descBuilder.delete(0, downEnd);
                    } else {
                        break;
                    }
                }
                list.add(new VersionDescr(descr, downloadUrl));
                if (end < 0) {
                    break;
                }
            }
            // The remaining text is always added as a final entry, even when it is empty or only
            // whitespace.
            list.add(new VersionDescr(descBuilder.toString(), new ArrayList<>()));
            // The callback is skipped when the activity is already finishing.
            if (!isFinishing()) {
                callback.onAction(list);
            }
        });
    }

    private List<VersionDescr> getSearchData(String keyword) {
        if (mData == null) {
            return new ArrayList<>();
        }
        // An empty keyword returns a copy of every entry; otherwise matching is a case-sensitive
        // substring test on the description only, not the links.
        if (TextUtil.isEmpty(keyword)) {
            return new ArrayList<>(mData);
        }
        List<VersionDescr> outList = new ArrayList<>();
        for (VersionDescr versionDescr : mData) {
            if (versionDescr.descr.contains(keyword)) {
                outList.add(versionDescr);
            }
        }
        return outList;
    }

    public void onItemClick(Context context, List<String> list) {
        // Entries without links do nothing on tap.
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        if (list.size() == 1) {
            String url = list.get(0);
            new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Dialog_Light_Alert))
                    .setTitle("提示")
                    .setMessage("跳转外部下载该版本?")
                    .setPositiveButton("确定", (dialog, which) -> {
                        if (!WebUtil.startBrowser(url)) {
                            showToast("打开失败!");
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setNeutralButton("复制链接", (dialog, w) -> copyToClipboard("copy_url", url, "已复制"))
                    .show();
        } else {
            // which holds the selected index for the button lambdas; it starts at 0 to match the
            // preselected first choice.
            IntWrapper which = new IntWrapper(0);
            String[] apks = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                String url = list.get(i);
                // Choices show the part after the last slash; a url with no slash, or with its
                // only slash at index 0, is shown whole.
                int lastSlash = url.lastIndexOf("/");
                if (lastSlash > 0) {
                    apks[i] = url.substring(lastSlash + 1);
                } else {
                    apks[i] = url;
                }
            }
            new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Dialog_Light_Alert))
                    .setTitle("跳转外部下载该版本?")
                    .setSingleChoiceItems(apks, 0, (dialog, w) -> which.set(w))
                    .setPositiveButton("确定", (dialog, w) -> {
                        if (!WebUtil.startBrowser(list.get(which.value()))) {
                            showToast("打开失败!");
                        }
                    })
                    .setNegativeButton("取消", null)
                    .setNeutralButton("复制链接", (dialog, w) -> copyToClipboard("copy_url", list.get(which.value()), "已复制"))
                    .show();
        }

    }

    public void onLongClick(Context context, String desc) {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Dialog_Light_Alert))
                .setMessage("需要复制更新说明吗 ?")
                .setPositiveButton("复制", (dialog, w) -> copyToClipboard("copy_content", desc, "已复制"))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests cancellation of the parse task, allowing its thread to be interrupted.
        if (mExecutorsSubmit != null) {
            mExecutorsSubmit.cancel(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1246 and 1238 are matched in onOptionsItemSelected; search sits in the overflow
        // menu, while the address item is always shown.
        menu.add(0, 1246, 1, "搜索").setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        menu.add(0, 1238, 0, "获取版本地址").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1246) {
            View searchParent = findViewById(R.id.search_parent);
            if (searchParent != null) {
                // Toggles the search bar; the keyboard is requested only when the bar is being
                // shown.
                boolean visible = searchParent.getVisibility() == View.VISIBLE;
                searchParent.setVisibility(visible ? View.GONE : View.VISIBLE);
                if (!visible) {
                    showSoftInput((EditText) searchParent.findViewById(R.id.et_search));
                }
            }
            return true;
        } else if (item.getItemId() == 1238) {
            if (mInputDialog == null) {
                // The dialog accepts digits only and passes its content to showDownloadUrl on
                // confirm.
                mInputDialog = new InputDialog.Builder(this)
                        .setTitle("获取版本地址")
                        .setMessage("请输入版本号")
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setPositive("确定", (dialog, which) -> showDownloadUrl(dialog.getInputContent()))
                        .setCanceledOnTouchOutside(false)
                        .setNegative("取消", null)
                        .create();
            }
            mInputDialog.show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Builds the download link by separating each digit of the version with "_"
    private void showDownloadUrl(String versionCode) {
        StringBuilder urlBuilder = new StringBuilder("http://downloads.example/dl/google_play");
        // Example: version 123 appends _1_2_3 and then (123).apk to the base address.
        for (int i = 0; i < versionCode.length(); i++) {
            urlBuilder.append("_").append(versionCode.charAt(i));
        }
        urlBuilder.append("(").append(versionCode).append(").apk");
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.Theme_Dialog_Light_Alert))
                .setTitle("下载地址(可能有误)")
                .setMessage(urlBuilder.toString())
                .setPositiveButton("下载", (dialog, which) -> {
                    // The input dialog is dismissed only when the browser opens or the link is
                    // copied, so a failed launch keeps it available for another try.
                    if (WebUtil.startBrowser(urlBuilder.toString())) {
                        if (mInputDialog != null) {
                            mInputDialog.dismiss();
                        }
                    } else {
                        showToast("打开失败!");
                    }
                })
                .setNegativeButton("取消", null)
                .setNeutralButton("复制链接", (dialog, w) -> {
                    copyToClipboard("copy_url", urlBuilder.toString(), "已复制");
                    if (mInputDialog != null) {
                        mInputDialog.dismiss();
                    }
                })
                .show();
    }
}
