/*
 * Starts the example's server once for the class and talks to BlazeDS through AMFConnection, as a
 * Flex client would. It calls the util and person destinations, checks that a trailing FlexClient
 * parameter is taken off, and runs the export: progress messages reach only the subscriber whose
 * selector names their recipient, over the polling channel, and the file is then downloaded over
 * plain HTTP in the same session.
 */
package novelty.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jetty.server.Server;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import flex.messaging.io.ClassAliasRegistry;
import flex.messaging.messages.CommandMessage;
import flex.messaging.messages.Message;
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
import novelty.function.TextFunc;

/** The example running in Jetty and BlazeDS, with AMFConnection as the Flex client */
public class RemoteTest {

	/**
	 * Shared by all tests. It is started on port 0 so that Jetty picks a free port, which
	 * Main.getPort reads back.
	 */
	static Server server;
	Client amf = new Client();

	/** The Flex client's HTTP session, which a browser's download request shares */
	static class Client extends AMFConnection {
		/**
		 * The download servlet finds the file through this session; a request without the cookie
		 * gets 404.
		 */
		String sessionCookie() {
			return "JSESSIONID=" + cookies.get("JSESSIONID");
		}
	}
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
		// Mapping java.lang.Class to ASObject lets the client read a Class value as a plain
		// object. The validator allows the client to build classes whose names match novelty\..*
		// when it reads replies.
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
		// The server returns formatted strings, dd/MM/yyyy and yyyyMM, so they are compared with
		// today formatted locally.
		assertEquals(dt.parseDate(new Date()), amf.call("util.getCurrentDate"));
		assertEquals(dt.parseRef(new Date()), amf.call("util.getCurrentRef"));
	}

	@Test
	public void personService() throws Exception {
		City city = PersonDAOTest.city("Lagos " + run);
		Person ana = PersonDAOTest.person("Ana " + run, city, "555");
		// persist returns null, and the id given on the server does not come back to this
		// serialised copy, so the test finds the row by name to get it.
		assertNull(amf.call("person.persist", ana));
		List found = (List) amf.call("person.findCon", "name = 'Ana " + run + "'");
		assertEquals(1, found.size());
		Long id = ((Person) found.get(0)).getId();

		Person byId = (Person) amf.call("person.findByID", id);
		assertEquals("Ana " + run, byId.getName());
		assertEquals(new BigDecimal("1234.50"), byId.getSalary());
		assertEquals(1, byId.getPhones().size());

		// The edition control holds the person and the ISMaps that PersonService registers; cityId
		// is resolved to the city's description.
		BasicEditionCtrl edition = (BasicEditionCtrl) amf.call("person.getEditionCtrl", id);
		assertEquals("Ana " + run, ((Person) edition.getEditionObj()).getName());
		assertEquals("cityId", edition.getBasicISMaps().get(0).getProperty());
		assertEquals("Lagos " + run, edition.getBasicISMaps().get(0).getValue().getDescription());

		SearchMap map = (SearchMap) amf.call("person.getSearchMap");
		SearchSelectionMap selection = SearchUtil.getSearchSelectionMap(map);
		SearchSelectionField byName = new SearchSelectionField(map.getFieldByNameAlias("name"), "ana " + run);
		// The lowercase "ana" still matches "Ana", because the search compares in upper case.
		byName.setOperation(SearchOperationTypeEnum.startWith);
		selection.addSelectedField(byName);
		List<Person> byMap = (List<Person>) amf.call("person.findConMap", selection);
		assertEquals(1, byMap.size());
		assertEquals("Lagos " + run, byMap.get(0).getCityName());

		// findPojoISByID gets the id as a double, the way Flex sends numbers, and still finds the
		// person.
		BasicPojoIS byCode = (BasicPojoIS) amf.call("person.findPojoISByCode", Arrays.asList("Ana " + run));
		assertEquals(id, byCode.getId());
		assertEquals("Ana " + run, ((BasicPojoIS) amf.call("person.findPojoISByID", Arrays.asList(id.doubleValue()))).getDescription());

		assertTrue(((List) amf.call("person.findAll")).contains(byId));
		assertEquals(true, amf.call("person.remove", id));
		assertNull(amf.call("person.findByID", id));
	}

	@Test
	public void passFlexJavaParameterIsTakenOff() throws Exception {
		// The FlexClient sent after the id leaves findByID with its usual single argument, so it
		// still finds Ana.
		Person ana = PersonDAOTest.person("Ana " + run, null);
		new PersonDAO().persist(ana);
		FlexClient client = new FlexClient();
		client.setId("client-" + run);
		assertEquals("Ana " + run, ((Person) amf.call("person.findByID", ana.getId(), client)).getName());
	}

	/**
	 * The selector in the header keeps only messages whose recipient is "me-" plus the run. The
	 * FlexClient id header ties the command to the id the server gave at ping.
	 */
	private Object command(AMFConnection connection, int operation, String dsId) throws Exception {
		CommandMessage command = new CommandMessage(operation);
		command.setDestination("progress");
		command.setClientId(run);
		command.setHeader(Message.FLEX_CLIENT_ID_HEADER, dsId);
		command.setHeader(CommandMessage.SELECTOR_HEADER, "recipient = 'me-" + run + "'");
		return connection.call("null", command);
	}

	/**
	 * A plain HTTP request to the same server, with the session cookie only when one is given.
	 */
	private HttpURLConnection download(String cookie) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + Main.getPort(server) + "/download").openConnection();
		if (cookie != null)
			http.setRequestProperty("Cookie", cookie);
		return http;
	}

	@Test
	public void exportWithProgressAndDownload() throws Exception {
		new PersonDAO().persist(PersonDAOTest.person("Ana " + run, null));
		// exportPersons sends one progress message for each person in the table, so the count is
		// taken after the insert.
		int persons = new PersonDAO().findAll().size();
		AMFConnection polling = new AMFConnection();
		connect(polling, "amfpolling");
		// Pinging with "nil" makes the server assign a FlexClient id, read from the reply header
		// and used for the subscribe and the poll.
		String dsId = (String) ((Message) command(polling, CommandMessage.CLIENT_PING_OPERATION, "nil")).getHeader(Message.FLEX_CLIENT_ID_HEADER);
		command(polling, CommandMessage.SUBSCRIBE_OPERATION, dsId);

		FlexClient other = new FlexClient();
		other.setId("other-" + run);
		// This export's messages go to "other-" plus the run, which the selector filters out, so
		// the poll sees only the second export's messages.
		amf.call("person.exportPersons", other);
		FlexClient me = new FlexClient();
		me.setId("me-" + run);
		amf.call("person.exportPersons", me);

		// Items 1 and 2 of each message body are the count done and the total; on the last message
		// both equal the number of persons.
		List messages = (List) ((Message) command(polling, CommandMessage.POLL_OPERATION, dsId)).getBody();
		assertEquals(persons, messages.size());
		List last = (List) ((Message) messages.get(persons - 1)).getBody();
		assertEquals(Arrays.asList((Object) persons, persons), last.subList(1, 3));
		polling.close();

		HttpURLConnection http = download(amf.sessionCookie());
		assertEquals("attachment; filename=\"persons.txt\";", http.getHeaderField("Content-Disposition"));
		List<String> lines = new BufferedReader(new InputStreamReader(http.getInputStream(), "UTF-8")).lines().collect(Collectors.toList());
		assertEquals(persons + 1, lines.size());
		// A record line is "1", the name padded with spaces to 30 characters, the birth date as
		// 15011980 and the salary 1234.50 written as "000001234,50".
		assertTrue(lines.contains("1" + TextFunc.completeRight("Ana " + run, ' ', 30) + "15011980000001234,50"));
		// The trailer is "9" followed by the total lines, persons plus one, since the trailer
		// counts itself.
		assertEquals("9" + (persons + 1), lines.get(persons));
		// A request without a cookie starts a new session that holds no file, so it gets 404.
		assertEquals(404, download(null).getResponseCode());
	}
}
