/*
 * Combines a QueryCondition and a Pager. Both are null until set, so the pair is only complete
 * after both setters have been called.
 */
package com.drabevo.frcltravel.model.queryList;

public class QueryFlightOrderListInput {

	private QueryCondition queryCondition;
	private Pager pager;

	public QueryCondition getQueryCondition() {
		return queryCondition;
	}

	public void setQueryCondition(QueryCondition queryCondition) {
		this.queryCondition = queryCondition;
	}

	public Pager getPager() {
		return pager;
	}

	public void setPager(Pager pager) {
		this.pager = pager;
	}

}
