/*
 * Holds paging data and a page of CustomOrderListVo rows. The same class appears in both
 * QueryFlightOrderListInput and QueryFlightOrderListOutput. Every counter is a string, so page
 * arithmetic needs parsing first.
 */
package com.drabevo.frcltravel.model.queryList;

import java.util.List;

public class Pager {

	/**
	 * pageIndex, recordNum, pageSize, totalPage, recordStart and recordEnd are text. As strings
	 * "10" sorts before "9", so parse them before comparing.
	 */
	private String pageIndex;
	private String recordNum;
	private String pageSize;
	private String totalPage;
	private String recordStart;
	private String recordEnd;
	private List<CustomOrderListVo> customorderlistvo;

	public String getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public String getRecordNum() {
		return recordNum;
	}

	public void setRecordNum(String recordNum) {
		this.recordNum = recordNum;
	}

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getRecordStart() {
		return recordStart;
	}

	public void setRecordStart(String recordStart) {
		this.recordStart = recordStart;
	}

	public String getRecordEnd() {
		return recordEnd;
	}

	public void setRecordEnd(String recordEnd) {
		this.recordEnd = recordEnd;
	}

	/**
	 * Returns the stored list itself, not a copy. It may be null when no rows were set.
	 */
	public List<CustomOrderListVo> getCustomorderlistvo() {
		return customorderlistvo;
	}

	public void setCustomorderlistvo(List<CustomOrderListVo> customorderlistvo) {
		this.customorderlistvo = customorderlistvo;
	}

}
