/*
 * Serves one generated file over an HTTP response. download runs onPrepare once, sets the content
 * type and disposition header from the subclass, then lets addFile write the body before flushing
 * and closing the stream. SESSION_NAME is the session key FileSessionControl stores a pending
 * download under.
 */
package novelty.downloadflex;

import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

public abstract class FileDownload {

	public static final String SESSION_NAME = "_FileDownload";

	private boolean prepared = false;

	public void prepare() {
		if (!prepared) {
			prepared = true;
			onPrepare();
		}
	}

	public void download(HttpServletResponse response) throws IOException {
		prepare();

		response.setContentType(getContentType());
		response.addHeader("Content-Disposition",
				getHeaderContentDisposition());

		ServletOutputStream outs = response.getOutputStream();
		addFile(outs);
		outs.flush();
		outs.close();
	}

	protected abstract void onPrepare();

	protected abstract void addFile(OutputStream outputStream)
			throws IOException;

	protected abstract String getContentType();

	protected abstract String getHeaderContentDisposition();

	protected abstract String getName();

}
