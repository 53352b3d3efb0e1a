/*
 * Image view whose height is always derived from its width and a height-to-width ratio. The ratio
 * comes from the content description, from the first bitmap set, or from a default of 1.2.
 */
package com.ixvavex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixvavex.utils.TextUtil;

public class XImageView extends ImageView {

    float aspectRatio = 0;

    public XImageView(final Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height;
        // A width of 300 gives a height of 360 with the default, or 150 with a ratio of 0.5. The
        // height spec is ignored.
        if(aspectRatio !=0f) {
            height = (int) (width * aspectRatio);
        }else{
            height = (int) (width * 1.2f);
        }
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        CharSequence charSequence = getContentDescription();
        if(TextUtil.isNotEmpty(charSequence)){
            // Unparsable text is ignored, leaving the ratio at 0.
            try{
                aspectRatio = Float.parseFloat(charSequence.toString());
            }catch (Exception e){

            }
        }
    }


    @Override
    public void setImageBitmap(Bitmap bm) {

        // The ratio is taken from the bitmap only while it is still unset; a 400x600 bitmap gives
        // 1.5.
        if(aspectRatio ==0 && bm != null){
            aspectRatio = (float)bm.getHeight()*1.0f/bm.getWidth();
        }
        super.setImageBitmap(bm);

    }

}
