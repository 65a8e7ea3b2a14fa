/*
 * Serves a byte array given up front as a UTF-8 plain-text attachment, so onPrepare has nothing to
 * do.
 */
package novelty.downloadflex;

import java.io.IOException;
import java.io.OutputStream;

public class TextFileDownload extends FileDownload {

	private byte[] text;

	private String fileName;

	public TextFileDownload(byte[] text, String fileName) {
		this.text = text;
		this.fileName = fileName;
	}

	@Override
	protected void addFile(OutputStream outputStream) throws IOException {
		if (outputStream == null) {
			return;
		}
		outputStream.write(text);
		outputStream.flush();
		outputStream.close();
	}

	@Override
	protected String getContentType() {
		return "text/plain;charset=UTF-8";
	}

	@Override
	protected String getHeaderContentDisposition() {
		// For a file name of notes.txt this gives attachment; filename="notes.txt"; with the name
		// quoted.
		return "attachment; filename=\"" + getName() + "\";";
	}

	@Override
	protected String getName() {
		return fileName;
	}

	@Override
	protected void onPrepare() {

	}

}
