/*
 * Holds one search condition: the field searched, the value, the comparison operator and an
 * untyped tag. The operator can also be read and written as its integer code.
 */
package novelty.datacontrol.search;

public class SearchSelectionField {
	public SearchSelectionField() {

	}

	public SearchSelectionField(SearchField searchField, Object value) {
		this.searchField = searchField;
		this.value = value;
	}

	/**
	 * Copies by reference: the new object shares the same field, value and tag objects as this
	 * one.
	 */
	public SearchSelectionField copy() {
		SearchSelectionField r = new SearchSelectionField();
		r.setOperation(this.getOperation());
		r.setValue(this.getValue());
		r.setSearchField(this.getSearchField());
		r.setTag(this.getTag());
		return r;
	}

	private SearchField searchField;

	public SearchField getSearchField() {
		return searchField;
	}

	public void setSearchField(SearchField searchField) {
		this.searchField = searchField;
	}

	private Object value;

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	private SearchOperationTypeEnum operation;

	public SearchOperationTypeEnum getOperation() {
		return operation;
	}

	public void setOperation(SearchOperationTypeEnum operation) {
		this.operation = operation;
	}

	public Integer getOperationInt() {
		if (operation == null) {
			return null;
		}
		return getOperation().toInt();
	}

	/**
	 * A null code, or one that fromInt does not know, clears the operator to null.
	 */
	public void setOperationInt(Integer operation) {
		setOperation(SearchOperationTypeEnum.fromInt(operation));
	}

	private Object tag;

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
