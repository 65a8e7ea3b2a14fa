/*
 * Serves over GET the FileDownload kept in the session under FileDownload.SESSION_NAME, letting
 * that object write the response itself.
 */
package novelty.downloadflex;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/** Entrega ao cliente o arquivo que o {@link FileSessionControl} deixou na sessao
 */
public class FileDownloadServlet extends HttpServlet {

	private static final long serialVersionUID = 3815532218497046727L;

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// getSession(false) avoids creating a session; with no session, or no file in it, the
		// reply is 404.
		HttpSession session = request.getSession(false);
		FileDownload fileDownload = session == null ? null : (FileDownload) session.getAttribute(FileDownload.SESSION_NAME);
		if (fileDownload == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		fileDownload.download(response);
	}

}
