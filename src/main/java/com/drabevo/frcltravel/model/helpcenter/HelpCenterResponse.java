/*
 * Holds a count and a list of string-to-string maps. count is kept as text and is not checked
 * against the list's size, so the two can disagree.
 */
package com.drabevo.frcltravel.model.helpcenter;

import java.util.ArrayList;
import java.util.Map;

public class HelpCenterResponse {

	private String count;
	private ArrayList<Map<String, String>> list;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public ArrayList<Map<String, String>> getList() {
		return list;
	}

	public void setList(ArrayList<Map<String, String>> list) {
		this.list = list;
	}

}
