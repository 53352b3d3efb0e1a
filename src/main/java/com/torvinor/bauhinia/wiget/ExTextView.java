package com.torvinor.bauhinia.wiget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.service.GeneralTemplateService;

/**
 * 支持自定义协议，不过只能支持解析 ixvavex://  开头的协议
 */
public class ExTextView extends AppCompatTextView {
    private final String scheme = "ixvavex://";


    public ExTextView(Context context) {
        super(context);
    }

    public ExTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text == null) {
            super.setText(text, type);
            return;
        }
        // Only the first occurrence of the scheme is looked for; later ones stay plain text.
        int index = text.toString().indexOf(scheme);
        if (index == -1) {
            super.setText(text, type);
        } else {
            //解决点击无效问题
            setMovementMethod(LinkMovementMethod.getInstance());

            //获取scheme
            //获取第一个空格位置
            int blankIndex = text.toString().indexOf(" ", index);
            if (blankIndex == -1) {
                //scheme之后没有空格，取到文本末尾
                blankIndex = text.length();
            }
            String scheme = text.toString().substring(index, blankIndex);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            Log.d("ExTextView", "scheme--->" + scheme);
            if (scheme.indexOf("ixvavex://") == 0) {
                spannableStringBuilder.setSpan(new CustomUrlSpan(getContext(), scheme), index, blankIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            super.setText(spannableStringBuilder, type);
        }
    }

    class CustomUrlSpan extends ClickableSpan {

        private Context context;
        private String url;

        public CustomUrlSpan(Context context, String url) {
            this.context = context;
            this.url = url;
        }


        @Override
        public void onClick(View view) {

            // The service is resolved at tap time from the router path and given the link text as
            // its second argument, with an empty first argument.
            GeneralTemplateService generalTemplateService = (GeneralTemplateService) ARouter.getInstance().build("/imkit/GeneralTemplateService").navigation();
            generalTemplateService.startWebActivity("", url);
        }
    }
}
