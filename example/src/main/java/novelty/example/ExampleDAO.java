/*
 * Base for the example's DAOs. It supplies the JDBC connection, the ID sequence name, the class
 * that turns database messages into text, and a lookup by SQL condition over the main table each
 * subclass names. Connection settings are read once into a static Properties shared by every
 * subclass. Each getConnection call opens a new connection from them.
 */
package novelty.example;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;
import java.util.Properties;

import novelty.datacontrol.dao.BasicDAOJDBC;
import novelty.datacontrol.dao.ControlSQL;
import novelty.datacontrol.dao.JDBCTreatment;
import novelty.datacontrol.search.SearchMap;
import novelty.exception.NoveltyException;

/** The example's DAOs: the connection of database.properties, the sequence s_ger_ids and the treatment of its messages */
public abstract class ExampleDAO extends BasicDAOJDBC {

	/**
	 * Loaded once from the classpath resource and shared by all subclasses; it is passed whole to
	 * the driver, so keys other than url reach it as connection properties.
	 */
	private static Properties database;

	@Override
	protected Connection getConnection() throws NoveltyException {
		try {
			if (database == null) {
				Properties p = new Properties();
				InputStream in = ExampleDAO.class.getResourceAsStream("/database.properties");
				try {
					p.load(in);
				} finally {
					in.close();
				}
				// Assigned only after a successful load, so a failed load is tried again on the
				// next call.
				database = p;
			}
			return DriverManager.getConnection(database.getProperty("url"), database);
		} catch (Exception e) {
			// Any failure, whether loading the settings or connecting, is rethrown with only its
			// message.
			throw new NoveltyException(e.getMessage());
		}
	}

	@Override
	public Class<? extends JDBCTreatment> getJDBCTreatment() {
		return ExampleTreatment.class;
	}

	@Override
	public String getMainIDSequenceName() {
		return "s_ger_ids";
	}

	/** The rows of the main table that the criteria, a SQL condition, selects */
	@Override
	public List findCon(Object criteria) throws Exception {
		ControlSQL cSQL = new ControlSQL();
		cSQL.addSQL("select * from " + getMainTableName() + " " + cSQL.WHERE + " order by id");
		// criteria must be a String; any other type fails this cast with ClassCastException.
		cSQL.addWhere((String) criteria);
		return adjustObjectList(cSQL.getSQL());
	}

	@Override
	public SearchMap getSearchMap() {
		// No search map at this level; PersonDAO overrides this with its own.
		return null;
	}

}
