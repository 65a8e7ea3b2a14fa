/*
 * A person record whose scalar fields PersonDAO maps to columns of the table person. It has a city
 * reference by id and a list of phone details. The phones list is filled through the detail
 * mapping to PhoneDAO, and cityName only through the search map's join with city.
 */
package novelty.example;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import novelty.datacontrol.pojo.BasicPojo;

public class Person extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String name;
	private Date birth;
	private boolean active;
	private boolean vip;
	private BigDecimal salary;
	/**
	 * Holds the city's id, stored in column city_id; the city's name is kept apart in cityName.
	 */
	private Long cityId;
	private String cityName;
	/**
	 * Starts empty rather than null, so phones can be added to a new person without calling
	 * setPhones first.
	 */
	private List<BasicPojo> phones = new ArrayList<BasicPojo>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getBirth() {
		return birth;
	}

	public void setBirth(Date birth) {
		this.birth = birth;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	public BigDecimal getSalary() {
		return salary;
	}

	public void setSalary(BigDecimal salary) {
		this.salary = salary;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	/** Read from the city's join of the search map */
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<BasicPojo> getPhones() {
		return phones;
	}

	public void setPhones(List<BasicPojo> phones) {
		this.phones = phones;
	}

}
