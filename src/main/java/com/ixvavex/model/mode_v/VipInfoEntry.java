/*
 * VIP state from JSON, with level and expiry kept as strings and parsed on read, plus nickname
 * styling that depends on that state. getVipLevel feeds isVip, which getVipNickNoIcon uses to pick
 * a colour; the two strings are parcelled in field order.
 */
package com.ixvavex.model.mode_v;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.BidiFormatter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextDirectionHeuristics;
import android.text.style.ForegroundColorSpan;

import com.google.gson.annotations.SerializedName;
import com.ixvavex.AppApplication;
import com.ixvavex.util.TimeUtil;
import com.ixvavex.utils.TextUtil;

public class VipInfoEntry implements Parcelable {
	@SerializedName("vip_level")
	private String vipLevel;
	@SerializedName("expire_time")
	private String expireTime;

	public final static String VIP_INFO = "vip_info";
	public static final String VIP_IMG_PLACEHOLDER = "[img]";
	public static final String VIP_TEXT_COLOR = "#e91c28";

	public boolean isExpire() {
		return getExpireTime() > TimeUtil.now();
	}

	public VipInfoEntry() {

	}

	/**
	 * Any nonzero level, negative ones included, counts as VIP.
	 */
	public boolean isVip() {
		return getVipLevel() != 0;
	}

	protected VipInfoEntry(Parcel in) {
		vipLevel = in.readString();
		expireTime = in.readString();
	}

	/**
	 * Empty text means level 0; any other text is parsed and throws NumberFormatException if it is
	 * not an integer.
	 */
	public int getVipLevel() {
		return TextUtil.isEmpty(vipLevel) ? 0 : Integer.parseInt(vipLevel);
	}

	/**
	 * Parsed the same way as the level, with empty text meaning 0.
	 */
	public long getExpireTime() {
		return TextUtil.isEmpty(expireTime) ? 0 : Long.parseLong(expireTime);
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(vipLevel);
		dest.writeString(expireTime);
	}

	public static final Creator<VipInfoEntry> CREATOR = new Creator<VipInfoEntry>() {
		@Override
		public VipInfoEntry createFromParcel(Parcel in) {
			return new VipInfoEntry(in);
		}

		@Override
		public VipInfoEntry[] newArray(int size) {
			return new VipInfoEntry[size];
		}
	};

	/**
	 * Adds bidi marks where needed so the nickname keeps left-to-right order next to surrounding
	 * text.
	 */
	private String formatterLTR(String str) {
		return BidiFormatter.getInstance().unicodeWrap(str, TextDirectionHeuristics.LTR);
	}

	/**
	 * Colours the whole nickname: the caller's textColor is used only for non-VIP users, while VIP
	 * users always get VIP_TEXT_COLOR. SPAN_EXCLUSIVE_INCLUSIVE lets the colour extend over text
	 * later appended at the end of the span.
	 */
	public CharSequence getVipNickNoIcon(String nick, int textColor) {
		Context context = AppApplication.getContext();
		nick = formatterLTR(nick);
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		SpannableString nickText = new SpannableString(nick);
		if (!this.isVip()) {
			nickText.setSpan(new ForegroundColorSpan(textColor), 0, nickText.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.append(nickText);
		} else {
			nickText.setSpan(new ForegroundColorSpan(Color.parseColor(VIP_TEXT_COLOR)), 0, nickText.length(),
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			spannable.append(nickText);
		}
		return spannable;
	}
}
