/*
 * Maps each field to a 1-based start position and width in a 27-character line. The slots run
 * contiguously: 1, 2-7, 8-15, 16-18, 19-26 and 27. Generator writes values into these slots, and
 * Reverse fills the fields back from them.
 */
package novelty.text;

import java.math.BigDecimal;
import java.util.Date;

import novelty.text.annotation.MapText;
import novelty.text.annotation.enumerated.EnumDataFormat;
import novelty.text.pojo.BasicRegister;

/** A fixed-width register used by the Generator and Reverse tests */
public class Person implements BasicRegister {
	@MapText(startPos = 1, size = 1)
	private String type = "1";
	@MapText(startPos = 2, size = 6)
	private String name;
	@MapText(startPos = 8, size = 8, format = EnumDataFormat.numeric)
	private BigDecimal salary;
	@MapText(startPos = 16, size = 3, format = EnumDataFormat.integer)
	private Integer age;
	@MapText(startPos = 19, size = 8, format = EnumDataFormat.date)
	private Date birth;
	@MapText(startPos = 27, size = 1, format = EnumDataFormat.bool)
	private boolean active;

	public Person() {
	}

	/**
	 * type is not a parameter and stays "1".
	 */
	public Person(String name, BigDecimal salary, Integer age, Date birth, boolean active) {
		this.name = name;
		this.salary = salary;
		this.age = age;
		this.birth = birth;
		this.active = active;
	}

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public BigDecimal getSalary() { return salary; }
	public void setSalary(BigDecimal salary) { this.salary = salary; }
	public Integer getAge() { return age; }
	public void setAge(Integer age) { this.age = age; }
	public Date getBirth() { return birth; }
	public void setBirth(Date birth) { this.birth = birth; }
	public boolean isActive() { return active; }
	public void setActive(boolean active) { this.active = active; }
}
