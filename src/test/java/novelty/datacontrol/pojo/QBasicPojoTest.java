/*
 * Checks that QBasicPojo's type is BasicPojo and that an id equality prints as "basicPojo.id = 5".
 */
package novelty.datacontrol.pojo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QBasicPojoTest {

	@Test
	public void queryTypeOfBasicPojo() {
		assertEquals(BasicPojo.class, QBasicPojo.basicPojo.getType());
		assertEquals("basicPojo.id = 5", QBasicPojo.basicPojo.id.eq(5L).toString());
	}
}
