/*
 * Shows a File message as one padded gray text line made of a label, the file name and a readable
 * size, and opens the file's url in another app when tapped. setMessage first lets the base class
 * move the property listener to the new message, then fills the text and the tap action only when
 * the content is a File.
 */
package com.torvinor.bauhinia.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import com.torvinor.bauhinia.db.IMessage;
import com.torvinor.bauhinia.db.message.File;

import java.util.Locale;

/**
 * File bubble: name and size. A tap opens the file's url.
 */
public class MessageFileView extends MessageContentView {
    private final TextView textView;

    public MessageFileView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        int p = dp(8);
        textView.setPadding(p, p, p, p);
        addView(textView);
    }

    /**
     * Picks the largest unit that keeps the value at 1 or more, with one decimal: 1536 bytes gives
     * "1.5 KB", 1048576 gives "1.0 MB", 1023 gives "1023 B". Locale.US keeps the decimal mark a
     * dot.
     */
    private static String size(int bytes) {
        if (bytes >= 1024 * 1024) {
            return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
        } else if (bytes >= 1024) {
            return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        }
        return bytes + " B";
    }

    @Override
    public void setMessage(IMessage msg) {
        super.setMessage(msg);
        if (!(msg.content instanceof File)) {
            return;
        }
        File file = (File) msg.content;
        textView.setText("[文件] " + (file.filename != null ? file.filename : "") + "  " + size(file.size));
        // The listener captures this message's file, and the next setMessage replaces it. With no
        // url the tap does nothing.
        setOnClickListener(v -> {
            if (file.url == null) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(file.url));
            // NEW_TASK lets the activity start from a context that is not an activity; when no app
            // can view the url, the exception is swallowed and the tap has no effect.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        });
    }
}
