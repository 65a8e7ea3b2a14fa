/*
 * Gathers one search request around a SearchMap: the conditions to apply, the fields to order by,
 * extra where strings and an untyped criteria object. The three lists are created at different
 * times: selectedFields at construction, orderByFields on first read, and additionalWheres only on
 * the first add. So before anything is added, only getAdditionalWheres can return null.
 */
package novelty.datacontrol.search;

import java.util.ArrayList;
import java.util.List;

import novelty.function.UtilFunc;

public class SearchSelectionMap {

	private SearchMap searchMap;
	private List<SearchSelectionField> selectedFields = new ArrayList<SearchSelectionField>();

	private List<SearchField> orderByFields;

	public SearchMap getSearchMap() {
		return searchMap;
	}

	public void setSearchMap(SearchMap searchMap) {
		this.searchMap = searchMap;
	}

	public List<SearchSelectionField> getSelectedFields() {
		return selectedFields;
	}

	public void setSelectedFields(List<SearchSelectionField> selectedFields) {
		this.selectedFields = selectedFields;
	}

	/**
	 * Null fields are ignored, as are null order-by fields below.
	 */
	public void addSelectedField(SearchSelectionField field) {
		if (field == null)
			return;
		this.getSelectedFields().add(field);
	}

	/**
	 * Never returns null, even after setOrderByFields(null).
	 */
	public List<SearchField> getOrderByFields() {
		if (orderByFields == null) {
			orderByFields = new ArrayList<SearchField>();
		}
		return orderByFields;
	}

	public void setOrderByFields(List<SearchField> orderByFields) {
		this.orderByFields = orderByFields;
	}

	public void addOrderByField(SearchField field) {
		if (field == null)
			return;
		this.getOrderByFields().add(field);
	}

	private List<String> additionalWheres;

	public List<String> getAdditionalWheres() {
		return additionalWheres;
	}

	public void setAdditionalWheres(List<String> additionalWheres) {
		this.additionalWheres = additionalWheres;
	}

	/**
	 * Strings that are blank by UtilFunc.isClear are dropped before the list is created.
	 */
	public void addAdditionalWhere(String sql) {
		if (UtilFunc.isClear(sql)) {
			return;
		}
		if (this.getAdditionalWheres() == null) {
			this.setAdditionalWheres(new ArrayList<String>());
		}
		this.getAdditionalWheres().add(sql);
	}

	private Object criteria;

	public Object getCriteria() {
		return criteria;
	}

	public void setCriteria(Object criteria) {
		this.criteria = criteria;
	}

}
