package com.drabevo.frcltravel.model.member;

import android.content.Context;

import com.drabevo.frcltravel.app.util.Constant;

/**
 * The member logged in when the object is built. The id is taken from Constant.MEMBER_ID at
 * construction, so it is "0" when nobody is logged in, and a later login does not change it.
 */
public class MemberInfo {

	private String id;

	public MemberInfo(Context context) {
		this.id = Constant.MEMBER_ID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
