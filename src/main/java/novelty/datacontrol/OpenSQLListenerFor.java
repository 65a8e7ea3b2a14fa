/*
 * Turns a whole-result-set callback into a per-row one: onOpen calls onFor once for each remaining
 * row.
 */
package novelty.datacontrol;

import java.sql.ResultSet;

import novelty.datacontrol.dao.OpenSQLListener;

public abstract  class OpenSQLListenerFor implements OpenSQLListener
{
	abstract public void onFor(ResultSet rs) throws Exception;
	
	@Override
	public void onOpen(ResultSet rs) throws Exception 
	{
		while (rs.next()) 
			this.onFor(rs);
	}
}
