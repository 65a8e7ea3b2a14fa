/*
 * A phone number belonging to a person, stored in the table phone and attached to Person's phones
 * list through personId.
 */
package novelty.example;

import novelty.datacontrol.pojo.BasicPojo;

public class Phone extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private Long personId;
	private String number;

	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
