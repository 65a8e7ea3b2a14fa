/*
 * Runs the example DAOs against a live PostgreSQL database. The tests persist a person with
 * phones, find, update and delete it, run queries by id list, raw criteria and search map, look up
 * a city by code and description, and check commit and rollback on shared connections. They also
 * check that database errors come back as the JDBC treatment's messages. Rows are never cleaned
 * up, so every name carries the run suffix to stay unique across runs.
 */
package novelty.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import novelty.datacontrol.pojo.BasicPojo;
import novelty.datacontrol.pojo.BasicPojoIS;
import novelty.datacontrol.search.SearchOperationTypeEnum;
import novelty.datacontrol.search.SearchSelectionField;
import novelty.datacontrol.search.SearchSelectionMap;
import novelty.datacontrol.search.SearchUtil;
import novelty.exception.NoveltyException;
import novelty.function.DateTimeUtil;

/** The example's DAOs on PostgreSQL (example/postgres.sh) */
public class PersonDAOTest {

	private PersonDAO personDAO = new PersonDAO();
	private CityDAO cityDAO = new CityDAO();
	/**
	 * Nano time in base 36, added to each name so this run's rows don't clash with earlier ones;
	 * city names are unique, so a repeated name would throw "Cidade já cadastrada".
	 */
	private String run = Long.toString(System.nanoTime(), 36);

	/**
	 * Persists the city at once so that callers get its id; a name already in the table throws
	 * NoveltyException.
	 */
	static City city(String name) throws Exception {
		City c = new City();
		c.setName(name);
		new CityDAO().persist(c);
		return c;
	}

	/**
	 * Builds a person without saving it, with the fixed birth date and salary that later asserts
	 * compare. A null city leaves cityId null, and each number becomes a new Phone in the person's
	 * list.
	 */
	static Person person(String name, City city, String... phones) {
		Person p = new Person();
		p.setName(name);
		p.setBirth(DateTimeUtil.getInstance().parseDate("15/01/1980"));
		p.setActive(true);
		p.setSalary(new BigDecimal("1234.50"));
		p.setCityId(city == null ? null : city.getId());
		for (String number : phones) {
			Phone phone = new Phone();
			phone.setNumber(number);
			p.getPhones().add(phone);
		}
		return p;
	}

	@Test
	public void personWithPhonesSavedFoundUpdatedAndDeleted() throws Exception {
		City city = city("Porto " + run);
		Person p = person("Ana " + run, city, "111", "222");
		personDAO.persist(p);
		assertNotNull(p.getId());
		// The id must be below the sequence's next value, which holds when persist drew the id
		// from s_ger_ids.
		Long next = (Long) personDAO.adjustObjectUnique("select nextval('s_ger_ids') as v", "v", novelty.datacontrol.enumerator.DataTypeEnum.dcLong);
		assertTrue(p.getId() < next);

		Person found = (Person) personDAO.findByID(p.getId());
		// The separately loaded instance must match p in both equals and hashCode for the HashSet
		// lookup to succeed.
		assertTrue(new HashSet<BasicPojo>(Arrays.asList(p)).contains(found));
		assertEquals("Ana " + run, found.getName());
		assertEquals("15/01/1980", DateTimeUtil.getInstance().parseDate(found.getBirth()));
		assertTrue(found.isActive());
		assertFalse(found.isVip());
		assertEquals(new BigDecimal("1234.50"), found.getSalary());
		assertEquals(city.getId(), found.getCityId());
		assertEquals(2, found.getPhones().size());
		// Loaded phones carry their owner's id as personId.
		Phone removed = (Phone) found.getPhones().get(0);
		assertEquals(p.getId(), removed.getPersonId());

		// removeAtDetail records the removed phone. A new list with the same phones finds nothing
		// in the removed map, while after a serialisation round trip the copy's own phone list
		// finds the removed phone's id.
		found.removeAtDetail(removed, found.getPhones());
		assertNull(found.getRemovedMap().get(new ArrayList<BasicPojo>(found.getPhones())));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(found);
		out.close();
		Person copy = (Person) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(Arrays.asList(removed.getId()), copy.getRemovedMap().get(copy.getPhones()));
		found.setVip(true);
		// Persisting the edited person saves vip and deletes the phone recorded as removed, so
		// PhoneDAO no longer finds it.
		personDAO.persist(found);
		Person updated = (Person) personDAO.findByID(p.getId());
		assertTrue(updated.isVip());
		assertEquals(1, updated.getPhones().size());
		assertNull(new PhoneDAO().findByID(removed.getId()));

		// Deleting by object gives true; deleting the same id again gives false, because the row
		// is gone.
		assertTrue(personDAO.delete(updated));
		assertNull(personDAO.findByID(p.getId()));
		assertFalse(personDAO.delete(p.getId()));
	}

	@Test
	public void queries() throws Exception {
		City city = city("Braga " + run);
		Person ana = person("Ana " + run, city, "333");
		Person bia = person("Bia D'" + run, null);
		personDAO.persist(ana);
		personDAO.persist(bia);

		assertEquals(2, personDAO.findByIDList(Arrays.asList(ana.getId(), bia.getId())).size());
		assertTrue(personDAO.findAll().contains(bia));
		// The criteria is raw SQL text, so the caller doubles the quote in Bia's name.
		List byCriteria = personDAO.findCon("name = 'Bia D''" + run + "'");
		assertEquals(Arrays.asList(bia), byCriteria);

		// A partial match on "na " plus the run matches Ana but not Bia, and the result also fills
		// cityName from the city join.
		SearchSelectionMap selection = SearchUtil.getSearchSelectionMap(personDAO.getSearchMap());
		SearchSelectionField byName = new SearchSelectionField(personDAO.getSearchMap().getFieldByNameAlias("name"), "na " + run);
		byName.setOperation(SearchOperationTypeEnum.partial);
		selection.addSelectedField(byName);
		List<Person> found = personDAO.findConMap(selection);
		assertEquals(1, found.size());
		assertEquals("Ana " + run, found.get(0).getName());
		assertEquals("Braga " + run, found.get(0).getCityName());

		// A backslash in a name must be stored and read back unchanged.
		Person path = person("C:\\" + run, null);
		personDAO.persist(path);
		assertEquals("C:\\" + run, ((Person) personDAO.findByID(path.getId())).getName());
		// executeSQL gives true for the update, and the salary comes back as 10.00, with a scale
		// of two.
		assertTrue(personDAO.executeSQL("update person set salary = 10 where id = " + bia.getId()));
		assertEquals(new BigDecimal("10.00"), ((Person) personDAO.findByID(bia.getId())).getSalary());
	}

	@Test
	public void cityCodeAndDescription() throws Exception {
		City city = city("Faro " + run);
		// For a city, both code and description are its name; an unknown code gives null rather
		// than throwing.
		BasicPojoIS byCode = cityDAO.findPojoISByCode("Faro " + run);
		assertEquals(city.getId(), byCode.getId());
		assertEquals("Faro " + run, byCode.getCode());
		assertEquals("Faro " + run, byCode.getDescription());
		assertEquals("Faro " + run, cityDAO.findPojoISByID(city.getId()).getDescription());
		assertNull(cityDAO.findPojoISByCode("Nowhere " + run));
	}

	@Test
	public void transactions() throws Exception {
		Person ana = person("Ana " + run, null);
		Person bia = person("Bia " + run, null, "444");
		// Persisting a list saves every person, along with Bia's phone.
		personDAO.persist(Arrays.asList(ana, bia));
		assertEquals(2, personDAO.findByIDList(Arrays.asList(ana.getId(), bia.getId())).size());
		assertEquals(1, ((Person) personDAO.findByID(bia.getId())).getPhones().size());

		// The insert made on this connection disappears after rollback, so createConnection hands
		// out a connection that does not commit by itself; cid keeps its id, which then finds
		// nothing.
		Connection con = personDAO.createConnection();
		Person cid = person("Cid " + run, null);
		personDAO.persist(cid, con);
		con.rollback();
		con.close();
		assertNull(personDAO.findByID(cid.getId()));

		// After commitAutoRollback the row is visible to findByID, which reads through its own
		// connection.
		con = personDAO.startTransaction();
		personDAO.persist(cid, true, con);
		personDAO.commitAutoRollback(con);
		con.close();
		assertNotNull(personDAO.findByID(cid.getId()));

		Person nowhere = person("Dora " + run, null);
		// No city has id -1, so the second person breaks the foreign key. Eva, saved earlier in
		// the same call, is not in the table afterwards, so the whole list is rolled back.
		nowhere.setCityId(-1L);
		try {
			personDAO.persist(Arrays.asList(person("Eva " + run, null), nowhere));
			fail();
		} catch (NoveltyException e) {
			assertEquals("Relacionamento com a tabela \"Cidade\" não encontrado", e.getMessage());
		}
		assertEquals(0, personDAO.findCon("name = 'Eva " + run + "'").size());
	}

	@Test
	public void databaseErrorsGiveTheTreatmentsMessages() throws Exception {
		City city = city("Evora " + run);
		try {
			city("Evora " + run);
			fail();
		} catch (NoveltyException e) {
			assertEquals("Cidade já cadastrada", e.getMessage());
		}
		personDAO.persist(person("Ana " + run, city));
		try {
			// Deleting a city that a person still references gives a message naming the
			// referencing table.
			cityDAO.delete(city);
			fail();
		} catch (NoveltyException e) {
			assertEquals("Exclusão não permitida.\nExiste relacionamento com a tabela \"Pessoa\"", e.getMessage());
		}
		City twin = new City();
		twin.setName(city.getName());
		try {
			// With no treatment class, the raw database message comes through, and it names the
			// violated constraint.
			new CityDAO() {
				@Override
				public Class getJDBCTreatment() {
					return null;
				}
			}.persist(twin);
			fail();
		} catch (NoveltyException e) {
			assertTrue(e.getMessage().contains("city_name_key"));
		}
	}
}
