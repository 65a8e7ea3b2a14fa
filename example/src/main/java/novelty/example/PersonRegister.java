/*
 * Builds one person's line for the fixed-width export from a Person, copying its name, birth date
 * and salary.
 */
package novelty.example;

import java.math.BigDecimal;
import java.util.Date;

import novelty.text.annotation.MapText;
import novelty.text.annotation.enumerated.EnumDataFormat;
import novelty.text.pojo.BasicRegister;

/** A person's fixed-width line in the export */
public class PersonRegister implements BasicRegister {

	/**
	 * Fields sit with no gaps, 1 + 30 + 8 + 12 columns, giving a 51-character line that starts
	 * with type 1; the trailer PersonService writes starts with 9.
	 */
	@MapText(startPos = 1, size = 1)
	private String type = "1";
	@MapText(startPos = 2, size = 30)
	private String name;
	@MapText(startPos = 32, size = 8, format = EnumDataFormat.date)
	private Date birth;
	@MapText(startPos = 40, size = 12, format = EnumDataFormat.numeric)
	private BigDecimal salary;

	public PersonRegister(Person person) {
		name = person.getName();
		birth = person.getBirth();
		salary = person.getSalary();
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Date getBirth() {
		return birth;
	}

	public BigDecimal getSalary() {
		return salary;
	}

}
