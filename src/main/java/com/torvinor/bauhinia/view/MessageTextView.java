/*
 * Renders a chat message's text, taken from a plain text, official-account or published-song
 * message, either as text with emoticon spans or, when the whole text matches a gif emoticon, as
 * an animated gif read from the assets. Text that starts with a fixed app-link prefix is shown in
 * a link color and opens that link on click, through a service looked up with ARouter. Other text
 * gets back the default colors captured at construction and loses its click handler. Each touch on
 * the text view goes to a GestureDetector, so double taps reach the registered listener, while a
 * press held over 500 ms swallows its release so no click fires.
 */
package com.torvinor.bauhinia.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.MessageContent;
import com.torvinor.bauhinia.db.message.OfficialAccountMsg;
import com.torvinor.bauhinia.db.message.PublishSong;
import com.torvinor.bauhinia.db.message.Text;
import com.torvinor.imkit.R;
import com.bumptech.glide.Glide;
import com.easemob.easeui.widget.emoticon.Emoticon;
import com.easemob.easeui.widget.emoticon.EmoticonManager;
import com.service.GeneralTemplateService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MessageTextView extends MessageContentView {
    private TextView textView;
    private View rf_main;
    private ImageView gifImageView;
    /**
     * Captured once from the freshly inflated view, so a later bind can undo the link color set
     * for an earlier message.
     */
    private ColorStateList defaultTextColors;

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public interface DoubleTapListener {
        void onDoubleTap(MessageTextView view);
    }

    /**
     * Stays null until setDoubleTapListener is called, so onDoubleTap checks it before calling.
     */
    private DoubleTapListener doubleTapListener;

    private GestureDetector mGestureDetector;// 双击手势

    private long time;// 按下时间，按住超过500毫秒时抬起不触发点击

    public MessageTextView(Context context) {
        super(context);
        inflater.inflate(R.layout.chat_content_text, this);
        mGestureDetector = new GestureDetector(context, new GestureListener());
        rf_main = findViewById(R.id.rf_main);
        textView = (TextView) findViewById(R.id.text);
        gifImageView = (ImageView) findViewById(R.id.gif_view);
        defaultTextColors = textView.getTextColors();
        textView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector gets every event before the checks below, so it still sees each
                // down/up pair even when an up is consumed here.
                mGestureDetector.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    time = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // With a down at 1000 ms and an up at 1600 ms, 600 > 500, so returning true
                    // eats the up and the click never fires; an up at 1400 ms falls through to
                    // false.
                    if (System.currentTimeMillis() - time > 500) {
                        return true;
                    }
                }
                // Returning false lets the TextView run its own handling, including its click
                // listener.
                return false;
            }
        });


    }


    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        // The tag is refreshed on every bind so it always matches the message now shown.
        textView.setTag(message);
        MessageContent.MessageType type = message.content.getType();
        String text = null;
        TextView tview = (TextView) findViewById(R.id.text);
        if (type == MessageContent.MessageType.MESSAGE_TEXT) {
            Text txt = (Text) msg.content;
            text = txt.text;
        } else if (type == MessageContent.MessageType.OFFICIAL_ACCOUNT_DATA) {
            OfficialAccountMsg officialAccountMsg = (OfficialAccountMsg) msg.content;
            text = officialAccountMsg.getWord();
        } else if (type == MessageContent.MessageType.PUBLISH_SONG) {
            PublishSong publishSong = (PublishSong) msg.content;
            text = publishSong.getDesc();
        } else {
            // Any other content type returns before touching the views, so they keep whatever the
            // previous bind set.
            return;
        }

        if (text.startsWith("ixvavex://ixvavex.app")) {
            textView.setTextColor(Color.parseColor("#1F81B5"));
            // The link is copied into a local because text is assigned more than once and so can't
            // be captured by the lambda.
            String url = text;
            textView.setOnClickListener(v -> {
                // The service is looked up on each click, not at bind time.
                GeneralTemplateService generalTemplateService = (GeneralTemplateService) ARouter.getInstance().build("/imkit/GeneralTemplateService").navigation();
                generalTemplateService.generalTemplateJump(getContext(), url);
            });

        } else {
            // These resets keep a view that last showed a link from keeping its color and click
            // handler for plain text.
            textView.setTextColor(defaultTextColors);
            textView.setOnClickListener(null);
            textView.setClickable(false);
        }
        Emoticon emoticon = EmoticonManager.getInstance().getEmoticon(text);
        if (emoticon != null && emoticon.getType() == 1) {// 是gif动画表情
            textView.setVisibility(View.GONE);
            gifImageView.setVisibility(View.VISIBLE);
            // An emoticon named smile, for example, loads the asset emoj_gif/smile.gif.
            String filePath = "emoj_gif/" + emoticon.getName() + ".gif";
            // Try-with-resources closes the asset stream once its bytes are read; on an
            // IOException only the trace is printed and the text view stays hidden.
            try (InputStream in = getResources().getAssets().open(filePath)) {
                byte[] bytes = inputStreamTOByte(in);
                Glide.with(getContext()).load(bytes).asGif().into(gifImageView);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            textView.setVisibility(View.VISIBLE);
            gifImageView.setVisibility(View.GONE);
            // tview is found by the same id as textView, so the emoticon spans go into the same
            // view.
            EmoticonManager.getInstance().setSpanEmoticonTxt(tview, text);
        }
        requestLayout();
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so a 2500-byte stream takes reads of 1024,
     * 1024 and 452 bytes. The stream is not closed here; the caller keeps it.
     */
    public static byte[] inputStreamTOByte(InputStream in) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count = -1;
        while ((count = in.read(data, 0, 1024)) != -1) {
            outStream.write(data, 0, count);
        }
        return outStream.toByteArray();
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            float moveX = e.getX();//双击的 X 坐标点
            float moveY = e.getY(); //双击的 Y 坐标点

            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap(MessageTextView.this);
            }

            // Returning true marks the double tap as handled by this detector.
            return true;
        }
    }


}
