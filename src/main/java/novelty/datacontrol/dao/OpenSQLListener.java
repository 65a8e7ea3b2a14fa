/*
 * Callback handed a ResultSet; OpenSQLListenerFor implements it to loop over rows.
 */
package novelty.datacontrol.dao;

import java.sql.ResultSet;

public interface OpenSQLListener {

    public void onOpen(ResultSet rs) throws Exception;
}
