package novelty.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import flex.messaging.io.ClassAliasRegistry;
import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ASObject;
import flex.messaging.io.amf.client.AMFConnection;
import flex.messaging.validators.ClassDeserializationValidator;
import novelty.datacontrol.model.BasicEditionCtrl;
import novelty.datacontrol.pojo.BasicPojoIS;
import novelty.datacontrol.search.SearchMap;
import novelty.datacontrol.search.SearchOperationTypeEnum;
import novelty.datacontrol.search.SearchSelectionField;
import novelty.datacontrol.search.SearchSelectionMap;
import novelty.datacontrol.search.SearchUtil;
import novelty.function.DateTimeUtil;

/** The example running in Jetty and BlazeDS, with AMFConnection as the Flex client */
public class RemoteTest {

	static Server server;
	AMFConnection amf = new AMFConnection();
	String run = Long.toString(System.nanoTime(), 36);

	@BeforeClass
	public static void start() throws Exception {
		server = Main.start(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** A Flex client's connection, creating the library's and the example's classes that the server sends;
	 * like a Flex client, it reads a java.lang.Class (BasicISMap.daoClass) as a plain object */
	static void connect(AMFConnection amf, String endpoint) throws Exception {
		ClassAliasRegistry.getRegistry().registerAlias("java.lang.Class", ASObject.class.getName());
		ClassDeserializationValidator validator = new ClassDeserializationValidator();
		validator.addAllowClassPattern("novelty\\..*");
		SerializationContext.getSerializationContext().setDeserializationValidator(validator);
		amf.connect("http://127.0.0.1:" + Main.getPort(server) + "/messagebroker/" + endpoint);
	}

	@Before
	public void connect() throws Exception {
		connect(amf, "amf");
	}

	@After
	public void close() {
		amf.close();
	}

	@Test
	public void utilDateAndReference() throws Exception {
		DateTimeUtil dt = DateTimeUtil.getInstance();
		assertEquals(dt.parseDate(new Date()), amf.call("util.getCurrentDate"));
		assertEquals(dt.parseRef(new Date()), amf.call("util.getCurrentRef"));
	}

	@Test
	public void personService() throws Exception {
		City city = PersonDAOTest.city("Lagos " + run);
		Person ana = PersonDAOTest.person("Ana " + run, city, "555");
		assertNull(amf.call("person.persist", ana));
		List found = (List) amf.call("person.findCon", "name = 'Ana " + run + "'");
		assertEquals(1, found.size());
		Long id = ((Person) found.get(0)).getId();

		Person byId = (Person) amf.call("person.findByID", id);
		assertEquals("Ana " + run, byId.getName());
		assertEquals(new BigDecimal("1234.50"), byId.getSalary());
		assertEquals(1, byId.getPhones().size());

		BasicEditionCtrl edition = (BasicEditionCtrl) amf.call("person.getEditionCtrl", id);
		assertEquals("Ana " + run, ((Person) edition.getEditionObj()).getName());
		assertEquals("cityId", edition.getBasicISMaps().get(0).getProperty());
		assertEquals("Lagos " + run, edition.getBasicISMaps().get(0).getValue().getDescription());

		SearchMap map = (SearchMap) amf.call("person.getSearchMap");
		SearchSelectionMap selection = SearchUtil.getSearchSelectionMap(map);
		SearchSelectionField byName = new SearchSelectionField(map.getFieldByNameAlias("name"), "ana " + run);
		byName.setOperation(SearchOperationTypeEnum.startWith);
		selection.addSelectedField(byName);
		List<Person> byMap = (List<Person>) amf.call("person.findConMap", selection);
		assertEquals(1, byMap.size());
		assertEquals("Lagos " + run, byMap.get(0).getCityName());

		BasicPojoIS byCode = (BasicPojoIS) amf.call("person.findPojoISByCode", Arrays.asList("Ana " + run));
		assertEquals(id, byCode.getId());
		assertEquals("Ana " + run, ((BasicPojoIS) amf.call("person.findPojoISByID", Arrays.asList(id.doubleValue()))).getDescription());

		assertTrue(((List) amf.call("person.findAll")).contains(byId));
		assertEquals(true, amf.call("person.remove", id));
		assertNull(amf.call("person.findByID", id));
	}

	@Test
	public void passFlexJavaParameterIsTakenOff() throws Exception {
		Person ana = PersonDAOTest.person("Ana " + run, null);
		new PersonDAO().persist(ana);
		FlexClient client = new FlexClient();
		client.setId("client-" + run);
		assertEquals("Ana " + run, ((Person) amf.call("person.findByID", ana.getId(), client)).getName());
	}
}
