/*
 * Keeps at most one pending FileDownload in the current Flex request's HTTP session under
 * FileDownload.SESSION_NAME. Adding replaces the previous one, null is ignored, and remove clears
 * it.
 */
package novelty.downloadflex;

import flex.messaging.FlexContext;

import javax.servlet.http.HttpSession;

public class FileSessionControl {

	public static void addFileDownload(FileDownload fileDownload) {
		if (fileDownload == null)
			return;

		HttpSession session = FlexContext.getHttpRequest().getSession();
		session.setAttribute(FileDownload.SESSION_NAME, fileDownload);
	}

	public static void removeFileDownload() {
		HttpSession session = FlexContext.getHttpRequest().getSession();
		session.removeAttribute(FileDownload.SESSION_NAME);
	}

}
