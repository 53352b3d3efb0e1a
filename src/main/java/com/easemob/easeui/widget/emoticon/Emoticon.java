package com.easemob.easeui.widget.emoticon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One emoticon: the code that stands for it in message text, its name and its picture. Type
 * TYPE_GIF is animated; its frames are the asset emoj_gif/&lt;name&gt;.gif and its still picture
 * the drawable of the same name.
 */
public class Emoticon {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_GIF = 1;

    private final String code;
    private final String name;
    private final int type;
    private final Context context;
    private Bitmap bitmap;

    Emoticon(Context context, String code, String name, int type) {
        this.context = context;
        this.code = code;
        this.name = name;
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * The still picture, decoded on first use; null when the app has no drawable of that name.
     */
    public Bitmap getBitmap() {
        if (bitmap == null) {
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            }
        }
        return bitmap;
    }
}
