/*
 * Lets the user pick a chat background from the built-in list or from the gallery. A gallery pick
 * comes back through onActivityResult and opens PhotoLargeActivity to preview it. This screen
 * observes CHAT_BG_SELECT_FINISH from onCreate until onDestroy, and closes itself on that
 * notification unless arg1 is "message_activity_start". The typeFrom extra is passed unchanged to
 * BackGroundListActivity.
 */
package com.torvinor.bauhinia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.torvinor.bauhinia.tools.Notification;
import com.torvinor.bauhinia.tools.NotificationCenter;
import com.torvinor.imkit.R;
import com.ixvavex.utils.ObjUtil;

public class SelectBackGroundActivity extends ActionBarActivity implements View.OnClickListener, NotificationCenter.NotificationCenterObserver {

    /**
     * Both request codes are handled the same way, and getPicture uses only the second one.
     */
    public static final int CHAT_BG_SELECT_PICTURE=1001;
    public static final int CHAT_BG_SELECT_PICTURE_KITKAT=1002;
    public static final String TYPE_FROM="typeFrom";
    public static final String TITLE = "title";
    private View mSelectBackground;
    private View mSelectBackgroundFromGallery;
    private int type;

    /**
     * The uid is stored under the TITLE key, which this class never reads back.
     */
    public static void startActivity(Context context, String uid, int typeFrom) {
        Intent intent = new Intent(context, SelectBackGroundActivity.class);
        intent.putExtra(SelectBackGroundActivity.TITLE, uid);
        intent.putExtra(TYPE_FROM, typeFrom);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionTitle(R.string.chat_select_background_action_bar_title);

        setContentView(R.layout.act_select_back_ground_list);
        // Defaults to -1 when the extra is absent, and is forwarded as it is.
        type = getIntent().getIntExtra(TYPE_FROM, -1);

        mSelectBackground = findViewById(R.id.rl_chat_select_background);
        mSelectBackground.setOnClickListener(this);
        mSelectBackgroundFromGallery = findViewById(
                R.id.rl_chat_select_background_from_gallery);
        mSelectBackgroundFromGallery.setOnClickListener(this);

        NotificationCenter.defaultCenter().addObserver(this, PhotoLargeActivity.CHAT_BG_SELECT_FINISH);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_chat_select_background) {
            BackGroundListActivity.startActivity(this, type);
        } else if (id == R.id.rl_chat_select_background_from_gallery) {
            getPicture();
        }
    }

    //从系统图库选取图片
    void getPicture(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra("scale", true);
        startActivityForResult(intent, CHAT_BG_SELECT_PICTURE_KITKAT);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHAT_BG_SELECT_PICTURE:
            case CHAT_BG_SELECT_PICTURE_KITKAT:
                try {
                    Intent intent = PhotoLargeActivity.newIntent(this, data.getData());
                    startActivity(intent);
                } catch (Exception e) {//用户取消选择时
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onNotification(Notification notification) {
        // Closes only when the notification name matches and arg1 is not "message_activity_start".
        if(ObjUtil.unequals("message_activity_start",notification.arg1)
        &&ObjUtil.equals(PhotoLargeActivity.CHAT_BG_SELECT_FINISH,notification.name)){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter().removeObserver(this);
    }


}
