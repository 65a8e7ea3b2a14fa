/*
 * Returns the current date and reference as strings, both formatted by the DateTimeUtil singleton
 * from getCurrentDateTime.
 */
package novelty.util;

import novelty.function.DateTimeUtil;

public class JavaFlexUtilService {
	
	public String getCurrentDate(){
		DateTimeUtil dt = DateTimeUtil.getInstance();
		return dt.parseDate(dt.getCurrentDateTime());
	}
	public String getCurrentRef(){
		DateTimeUtil dt = DateTimeUtil.getInstance();
		return dt.parseRef(dt.getCurrentDateTime());
	}

}
