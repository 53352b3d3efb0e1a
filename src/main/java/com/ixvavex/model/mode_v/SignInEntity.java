/*
 * Sign-in state from JSON: a sign count, a today flag kept as a string, a link, reward text and
 * two reward lists for today and tomorrow, each made of DateRewards. The object moves between
 * components as a Parcelable; the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, four strings, then the two typed lists, then one byte. DateRewards
 * has its own CREATOR, which the outer class uses to rebuild both lists.
 */
package com.ixvavex.model.mode_v;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 签到信息
 */
public class SignInEntity implements Parcelable {

	@SerializedName("sign_count")
	private String signCount;
	/**
	 * Kept as text; only the value "1" means signed today.
	 */
	@SerializedName("sign_today")
	private String signToday;
	@SerializedName("url")
	private String url;
	@SerializedName("reward_text")
	private String rewardText;
	@SerializedName("today_rewards")
	private List<DateRewards> todayRewards;
	@SerializedName("tomorrow_rewards")
	private List<DateRewards> tomorrowRewards;

	private boolean isSignTody;

	/**
	 * Reached through CREATOR; the lists are rebuilt with DateRewards.CREATOR, matching
	 * writeTypedList on the writing side.
	 */
	protected SignInEntity(Parcel in) {
		signCount = in.readString();
		signToday = in.readString();
		url = in.readString();
		rewardText = in.readString();
		todayRewards = in.createTypedArrayList(DateRewards.CREATOR);
		tomorrowRewards = in.createTypedArrayList(DateRewards.CREATOR);
		isSignTody = in.readByte() != 0;
	}

	public String getSignCount() {
		return signCount;
	}

	public void setSignCount(String signCount) {
		this.signCount = signCount;
	}

	public List<DateRewards> getTodayRewards() {
		return todayRewards;
	}

	public void setTodayRewards(List<DateRewards> todayRewards) {
		this.todayRewards = todayRewards;
	}

	public List<DateRewards> getTomorrowRewards() {
		return tomorrowRewards;
	}

	public void setTomorrowRewards(List<DateRewards> tomorrowRewards) {
		this.tomorrowRewards = tomorrowRewards;
	}

	public String getRewardText() {
		return rewardText;
	}

	public void setRewardText(String rewardText) {
		this.rewardText = rewardText;
	}

	/**
	 * Compares against the literal "1", so a null value and "0" both give false without a null
	 * check.
	 */
	public boolean isSignTody() {
		return "1".equals(signToday);
	}

	/**
	 * Writes "1" or "0", the same form isSignTody reads back.
	 */
	public void setSignTody(boolean signTody) {
		this.signToday = (signTody ? "1" : "0");
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(signCount);
		dest.writeString(signToday);
		dest.writeString(url);
		dest.writeString(rewardText);
		// writeTypedList marks a null list so createTypedArrayList returns null on reading,
		// keeping a missing list distinct from an empty one.
		dest.writeTypedList(todayRewards);
		dest.writeTypedList(tomorrowRewards);
		dest.writeByte((byte) (isSignTody ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<SignInEntity> CREATOR = new Creator<SignInEntity>() {
		@Override
		public SignInEntity createFromParcel(Parcel in) {
			return new SignInEntity(in);
		}

		@Override
		public SignInEntity[] newArray(int size) {
			return new SignInEntity[size];
		}
	};

	/**
	 * One reward line: an icon, a quantity text and a label, parcelled as three strings in that
	 * order.
	 */
	public static class DateRewards implements Parcelable {
		@SerializedName("icon")
		private String icon;
		@SerializedName("qty_text")
		private String qtyText;
		@SerializedName("text")
		private String text;

		public DateRewards() {
		}

		protected DateRewards(Parcel in) {
			icon = in.readString();
			qtyText = in.readString();
			text = in.readString();
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getQtyText() {
			return qtyText;
		}

		public void setQtyText(String qtyText) {
			this.qtyText = qtyText;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(icon);
			dest.writeString(qtyText);
			dest.writeString(text);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<DateRewards> CREATOR = new Creator<DateRewards>() {
			@Override
			public DateRewards createFromParcel(Parcel in) {
				return new DateRewards(in);
			}

			@Override
			public DateRewards[] newArray(int size) {
				return new DateRewards[size];
			}
		};
	}
}
