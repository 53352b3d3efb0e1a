/*
 * Holds a nearby user as read by hand from an org.json object. Most fields are public and filled
 * through the IJsonToObject contract.
 */
package com.ixvavex.model;

import com.ixvavex.model.mode_v.VipInfoEntry;
import com.ixvavex.template.IJsonToObject;
import com.ixvavex.utils.json.JSON;

import org.json.JSONObject;

public class NearByPersonInfo implements IJsonToObject {

	public int areaCode;
	public String nick;
	public int sex;
	public long birthday;
	public String icon;
	public String sign;
	public int uid;
	public int distance;
	public long time;
	private VipInfoEntry vipInfoEntry;

	public NearByPersonInfo() {

	}

	public VipInfoEntry getVipInfoEntry() {
		return vipInfoEntry;
	}

	public void setVipInfoEntry(VipInfoEntry vipInfoEntry) {
		this.vipInfoEntry = vipInfoEntry;
	}

	/**
	 * Delegates to toObject, so a null json gives an object with all default values.
	 */
	public NearByPersonInfo(JSONObject json) {
		toObject(json);
	}

	@Override
	public void toObject(JSONObject json) {
		// A null json returns early, leaving every field as it was.
		if (json == null) {
			return;
		}
		sign = json.optString("sign");
		uid = json.optInt("uid");
		birthday = json.optLong("birthday");
		sex = json.optInt("sex");
		distance = json.optInt("distance");
		time = json.optLong("time");
		areaCode = json.optInt("areaCode");
		// Some JSON keys differ from the field names: nickname fills nick and head fills icon.
		nick = json.optString("nickname");
		icon = json.optString("head");
		// vip_info is parsed only when the key is present. Otherwise vipInfoEntry keeps its
		// previous value, which is null on a new object.
		if (json.has("vip_info")) {
			vipInfoEntry = JSON.parse(json.optString("vip_info"), VipInfoEntry.class);
		}
	}

}
