/*
 * A city holding only a name, which CityDAO maps to the column name of the table city.
 */
package novelty.example;

import novelty.datacontrol.pojo.BasicPojo;

public class City extends BasicPojo {

	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
