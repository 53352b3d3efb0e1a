/*
 * Renders chat message strings as Android text. Face tags become inline image spans, URLs become
 * clickable spans, and [image]…[/image] tags become ImageViews or placeholder text. One eagerly
 * created instance holds the face list, face sizes read from dimension resources, and image-loader
 * options. Each render method fills the shared mContents list through QQUtils.createMsgContent,
 * converts it with getSpanStrBuilder and then clears it, so the list holds items only during a
 * call. In the view-filling path, createViewIfContainPic runs before face parsing to split out
 * image tags.
 */
package com.ixvavex.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvavex.AppApplication;
import com.ixvavex.AppData;
import com.ixvavex.R;
import com.ixvavex.im.model.Content;
import com.ixvavex.im.model.ContentType;
import com.ixvavex.im.model.FaceInfo;
import com.ixvavex.im.model.FaceList;
import com.ixvavex.util.UrlHelper;
import com.ixvavex.utils.CenterAlignImageSpan;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TextUtils {
	
	/**
	 * Built when the class initializes, so the constructor reads the application context and
	 * AppData's face list at that moment.
	 */
	private static TextUtils mInstance = new TextUtils();
	private FaceList m_faceList;
	private int m_cxFace, m_cyFace;
	/**
	 * Scratch list shared by every render call; each call fills it and clears it before returning.
	 */
	private List<Content> mContents;
	private int mSmall_cxFace, mSmall_cyFace;
	
	private DisplayImageOptions options;
	
	// 用来判断信息是否为链接的数组
	private String[] imageSuffix = {".jpg", ".png", ".gif", ".jpeg"};
	private String[] voiceSuffix = {".amr", ".aac"};

	private TextUtils()		
	{
		Context context = AppApplication.getContext();
		// Image options: a default drawable while loading, an error drawable for an empty URI or a
		// failed load, and caching on disk only, not in memory.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.im_image_default)
		.showImageForEmptyUri(R.drawable.im_image_load_error)
		.showImageOnFail(R.drawable.im_image_load_error)
		.resetViewBeforeLoading(false)
		.cacheInMemory(false)
		.cacheOnDisk(true)
		.build();
		
		m_faceList =  AppData.getInstance().getClientData().getFaceList(); 
		// Normal and small face sizes are stored in pixels, so they can be used directly as
		// drawable bounds.
		m_cxFace = context.getResources().getDimensionPixelSize(R.dimen.cxFace);
		m_cyFace = context.getResources().getDimensionPixelSize(R.dimen.cyFace);
		mSmall_cxFace = context.getResources().getDimensionPixelSize(R.dimen.small_cxFace);
		mSmall_cyFace = context.getResources().getDimensionPixelSize(R.dimen.small_cyFace);
		mContents = new ArrayList<Content>();
	}
	
	public static TextUtils getInstance()
	{
		return mInstance;
	}
	
	/**
	 * 根据字符串哪生成图片
	 * 
	 * @param strMsg
	 * @param tvMsgExt
	 * @param llContainer
	 */	
	public void replaceFaceIfContain(String strMsg, TextView tvMsgExt,
			LinearLayout llContainer) {
		// Normal-size faces, clickable URLs and no placeholder replacement.
		this.replaceFaceIfContain(strMsg, tvMsgExt, llContainer, m_cxFace, m_cyFace, false, true);
	}
	
	/**
	 * 根据字符串哪生成图片
	 * 
	 * @param strMsg
	 * @param tvMsgExt
	 * @param llContainer
	 * @param bReplacePlaceHolder
	 */	
	public void replaceFaceIfContain(String strMsg, TextView tvMsgExt,
			LinearLayout llContainer, boolean bReplacePlaceHolder) {
		// Normal-size faces; URLs stay plain text.
		this.replaceFaceIfContain(strMsg, tvMsgExt, llContainer, m_cxFace, m_cyFace, bReplacePlaceHolder, false);
	}
	
	/**
	 * 根据字符串哪生成图片(小表情)
	 * 
	 * @param strMsg
	 * @param tvMsgExt
	 * @param llContainer
	 */	
	public void replaceSmallFaceIfContain(String strMsg, TextView tvMsgExt,
			LinearLayout llContainer) {
		// Small faces, no placeholder replacement and no clickable URLs.
		this.replaceFaceIfContain(strMsg, tvMsgExt, llContainer, mSmall_cxFace, mSmall_cyFace, false, false);
	}
	
	/**
	 * 根据字符串哪生成图片(小表情)
	 * 
	 * @param strMsg
	 * @param tvMsgExt
	 * @param llContainer
	 * @param bReplacePlaceHolder
	 */	
	public void replaceSmallFaceIfContain(String strMsg, TextView tvMsgExt,
			LinearLayout llContainer, boolean bReplacePlaceHolder) {
		this.replaceFaceIfContain(strMsg, tvMsgExt, llContainer, mSmall_cxFace, mSmall_cyFace, bReplacePlaceHolder, false);
	}
	
	/**
	 * 根据字符串哪生成图片
	 * 
	 * @param strMsg
	 * @param tvMsgExt
	 * @param llContainer
	 * @param bReplacePlaceHolder	将消息内容替换成[图片]和[语音]字样
	 */	
	public void replaceFaceIfContain(String strMsg, TextView tvMsgExt,
			LinearLayout llContainer, int cxFace, int cyFace, boolean bReplacePlaceHolder, boolean hasUrl) {
		List<Content> contents = mContents;
		
		// 先存好文本消息, 放到TextView中,
		StringBuffer tStr = new StringBuffer(strMsg);
		
		// 将图片内容取出,将TextView和ImageView交替加入到llContainer中
		boolean bContainPic = createViewIfContainPic(strMsg, llContainer, tStr);
		
		// With a container, only one of the container or the TextView is made visible, depending
		// on whether image tags were found; the TextView still receives the parsed text below.
		if (llContainer != null) {
			if (bContainPic) {
				tvMsgExt.setVisibility(TextView.GONE);
				llContainer.setVisibility(LinearLayout.VISIBLE);
			} else {
				llContainer.setVisibility(LinearLayout.GONE);
				tvMsgExt.setVisibility(TextView.VISIBLE);
			}
		} else {
			// Without a container, the image tags in tStr were replaced by placeholder text, so
			// that version is parsed instead of the raw string.
			strMsg = tStr.toString();
		}
		
		QQUtils.createMsgContent(strMsg, contents, hasUrl);
		
		SpannableStringBuilder msg = getSpanStrBuilder(contents, cxFace, cyFace);
		
		// 如果收到语音消息或者图片消息, 只显示[语音]或者[图片]
		if(bReplacePlaceHolder){
			// Image suffixes are checked before voice suffixes and may match anywhere in the
			// rendered text, so a message containing both shows the photo placeholder.
			if(isImageLink(msg.toString())){
				tvMsgExt.setText(tvMsgExt.getContext().getString(R.string.bracket_photo));
			}else if(isVoiceLink(msg.toString())){
				tvMsgExt.setText(tvMsgExt.getContext().getString(R.string.bracket_voice));
			}else{
				tvMsgExt.setText(msg);
			}
		}else{
			tvMsgExt.setText(msg);
		}
		// Clickable URL spans react to taps only after the TextView uses LinkMovementMethod.
		if(hasUrl)
			tvMsgExt.setMovementMethod(LinkMovementMethod.getInstance());			
		// Empties the shared list so the next call starts from nothing.
		contents.clear();
	}
	
	@SuppressWarnings("all")
	/**
	 * 根据字符串哪生成图片
	 * 
	 * @param strMsg	
	 * @param hasUrl	是否创建URL点击对象
	 */	
	public SpannableStringBuilder replaceFaceIfContain(String strMsg, boolean hasUrl) {
		// Returns the parsed message with normal-size faces and touches no views.
		List<Content> contents = mContents;
		StringBuffer tStr = new StringBuffer(strMsg);
		
		QQUtils.createMsgContent(strMsg, contents, hasUrl);
		
		SpannableStringBuilder msg = getSpanStrBuilder(contents, m_cxFace, m_cyFace);
		
		contents.clear();
		
		return msg;
	}
	
	@SuppressWarnings("all")
	/**
	 * 根据字符串哪生成图片
	 * 
	 * @param t
	 * @param strMsg	
	 * @param hasUrl	是否创建URL点击对象
	 * @param addLink
	 */	
	public SpannableStringBuilder replaceFaceIfContain2(SpannableStringBuilder t, String strMsg, boolean hasUrl, boolean addLink) {
		// Appends the parsed message to t using small faces, passes addLink through to the URL
		// spans, and returns t.
		List<Content> contents = mContents;
		StringBuffer tStr = new StringBuffer(strMsg);
		
		QQUtils.createMsgContent(strMsg, contents, hasUrl);
		
		SpannableStringBuilder msg = getSpanStrBuilder(t, contents, mSmall_cxFace, mSmall_cyFace, addLink);
		
		contents.clear();
		
		return msg;
	}
	
	/**
	 * 判断信息是否为链接
	 * 
	 * @param s	需要判断的内容
	 * @return true:是链接; false:不是链接
	 */
	private boolean isImageLink(String s){
		// This is a substring test, so "a.jpgx" also counts, because indexOf finds the suffix
		// anywhere.
		for(int i = 0, len = imageSuffix.length; i < len; ++i){
			int index = s.indexOf(imageSuffix[i]);
			if(index != -1){
				return true;
			}
		}
		return false;
	}
	
	private boolean isVoiceLink(String s){
		// The same substring test, run against the voice suffixes.
		for(int i = 0, len = voiceSuffix.length; i < len; ++i){
			int index = s.indexOf(voiceSuffix[i]);
			if(index != -1){
				return true;
			}
		}
		return false;
	}
	
	@SuppressWarnings("all")
	/**
	 * 生成窗口信息
	 * 
	 * @param strMsg
	 * @return
	 */
	public SpannableStringBuilder getSmallSpanStrBuilder(String strMsg) {
		// Small faces; URLs are left as plain text.
		List<Content> contents = mContents;
		QQUtils.createMsgContent(strMsg, contents, false);
		SpannableStringBuilder msg = getSpanStrBuilder(contents, mSmall_cxFace, mSmall_cyFace);
		contents.clear();
		return msg;
	}
	
	/**
	 * 将获取的strMsg消息生成textview和ImageView并分别加入到llContainer中
	 * 
	 * @param strMsg
	 * @param llContainer
	 * @param msg
	 */
	public boolean createViewIfContainPic(String strMsg, LinearLayout llContainer, StringBuffer msg){		
		// Returns whether at least one complete [image]…[/image] pair was found; msg is edited
		// only when llContainer is null.
		if(llContainer != null && llContainer.getChildCount() > 0){
			llContainer.removeAllViews();
		}
		int sPos = 0;
		int ePos;
		boolean hasContain = false;
		// limit is strMsg's length. With a container msg is never edited, so its offsets match
		// strMsg.
		int limit = strMsg.length();
		String tmp;
		Context context = AppApplication.getContext();

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP | Gravity.RIGHT;
		params.topMargin = (int) context.getResources().getDimension(R.dimen.im_chat_pic_margin);
		params.bottomMargin = params.topMargin;
		while(sPos < limit){
			// An opening tag without a matching closing tag ends the scan, leaving the remaining
			// text untouched.
			int sBracket = msg.indexOf("[image]", sPos);
			if(sBracket < 0){
				break;
			}
			
			int eBracket = msg.indexOf("[/image]", sBracket);
			if(eBracket < 0){
				break;
			}
			
			// 没有容器时用文字替换图片标签
			if(llContainer == null){
				String imageRes = context.getString(R.string.picture_by_string);
				// 8 is the length of "[/image]". The whole tag is swapped for the placeholder
				// string, and the scan resumes right after it.
				msg.replace(sBracket, eBracket + 8, imageRes);
				sPos = sBracket + imageRes.length();
				hasContain = true;
				continue;
			}
			
			hasContain = true;
			if(sBracket > sPos){
				tmp = msg.substring(sPos, sBracket);
				TextView tmpTv = getTextView(llContainer.getContext());
				tmpTv.setText(tmp);
				llContainer.addView(tmpTv, params);
			}
			
			// 若图片,则新建立imageView加入到viewGroup中
			ImageView iv = new ImageView(llContainer.getContext());
			// 7 skips "[image]", and the text between the tags is the image URI. Example:
			// "hi[image]u[/image]" gives sBracket 2 and eBracket 10, adds a "hi" TextView, loads
			// URI "u" and moves sPos to 18.
			ImageLoader.getInstance().displayImage(msg.substring(sBracket + 7, eBracket), iv, options);
			llContainer.addView(iv, params);
			
			sPos = eBracket + 8;
		}
		
		// Text after the last image gets its own TextView, but only when an image was found.
		if(llContainer != null && hasContain && sPos < limit){
			tmp = msg.substring(sPos);
			TextView tmpTv = getTextView(llContainer.getContext());
			tmpTv.setText(tmp);
			llContainer.addView(tmpTv, params);
		}
		
		return hasContain;
	}

	private TextView getTextView(Context context){
		// Black TextView at the middle_font pixel size, used for text between images.
		TextView tv = new TextView(context);
		tv.setTextColor(context.getResources().getColor(R.color.black));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.middle_font));
		return tv;
	}
	
	/**
	 * Returns null only for a null list. Text is appended as is, faces as image spans or their tip
	 * text (empty when the id is unknown), and URLs as clickable spans with the link flag fixed to
	 * true.
	 */
	public SpannableStringBuilder getSpanStrBuilder(List<Content> contents, int cxFace, int cyFace) {
		SpannableStringBuilder msg = null;
		if (contents != null) {
			msg = new SpannableStringBuilder();
			for (int i = 0; i < contents.size(); i++) {
				Content content = contents.get(i);
				if (content != null) {
					if (content.m_nType == ContentType.CONTENT_TYPE_TEXT) {
						String temp = content.m_strText;
						msg.append(temp);
					} else if (content.m_nType == ContentType.CONTENT_TYPE_FACE) {
						FaceInfo faceInfo = m_faceList.getFaceInfoById(content.m_nFaceId);
						SpannableString sysFace = getSysFace(AppApplication.getContext(), faceInfo, cxFace, cyFace);
						if (sysFace != null) {
							msg.append(sysFace);
						} else {
							msg.append(faceInfo != null ? faceInfo.m_strTip : "");
						}
					} else if(content.m_nType == ContentType.CONTENT_TYPE_URL) {
						msg.append(UrlHelper.getUrlClick(content.m_strText, true));
					}
				}
			}
		}
		return msg;
	}
	
	/**
	 * The same conversion, except it appends to s and returns it, passes addLink to the URL spans,
	 * and returns null for a null list.
	 */
	public SpannableStringBuilder getSpanStrBuilder(SpannableStringBuilder s, List<Content> contents, int cxFace, int cyFace, boolean addLink) {
		if (contents != null) {
			for (int i = 0; i < contents.size(); i++) {
				Content content = contents.get(i);
				if (content != null) {
					if (content.m_nType == ContentType.CONTENT_TYPE_TEXT) {
						String temp = content.m_strText;
						s.append(temp);
					} else if (content.m_nType == ContentType.CONTENT_TYPE_FACE) {
						FaceInfo faceInfo = m_faceList.getFaceInfoById(content.m_nFaceId);
						SpannableString sysFace = getSysFace(AppApplication.getContext(), faceInfo, cxFace, cyFace);
						if (sysFace != null) {
							s.append(sysFace);
						} else {
							s.append(faceInfo != null ? faceInfo.m_strTip : "");
						}
					} else if(content.m_nType == ContentType.CONTENT_TYPE_URL) {
						s.append(UrlHelper.getUrlClick(content.m_strText, addLink));
					}
				}
			}
			return s;
		}
		return null;
	}
	
	/**
	 * 添加表情
	 */
	public static SpannableString getSysFace(Context context,FaceInfo faceInfo, int cx, int cy) {
		// Returns null for a missing context or face, so callers fall back to tip text.
		if (context == null || faceInfo == null) {
			return null;
		}

		// A negative id or a zero resource id yields plain tip text with no image.
		if(faceInfo.m_nId < 0 || faceInfo.m_nResId == 0){
			return new SpannableString(faceInfo.m_strTip);
		}
		
		// 图片大小
		int imgWidth = cx;
		int imgHeight = cy;
		
		// The span covers the whole "[tip]" string, so the face shows as one image while copied
		// text reads as the bracketed tip.
		String s = new StringBuffer().append("[").append(faceInfo.m_strTip).append("]").toString();
		Drawable drawable = context.getResources().getDrawable(faceInfo.m_nResId);
		// The drawable is drawn at cx by cy pixels.
		drawable.setBounds(0, 0, imgWidth, imgHeight);// 需要处理图片大小
		CenterAlignImageSpan span = new CenterAlignImageSpan(drawable,
				ImageSpan.ALIGN_BOTTOM);// 居中对齐
		
		SpannableString spannableString = new SpannableString(s);
		spannableString.setSpan(span, 0, s.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
}
