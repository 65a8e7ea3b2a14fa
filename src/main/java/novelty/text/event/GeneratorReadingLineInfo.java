/*
 * Holds one line's text and its number. The text is never null, because setLineStr stores an empty
 * string in place of null. The number is fixed at construction, since its setter is private.
 */
package novelty.text.event;

public class GeneratorReadingLineInfo {
	private String lineStr;
	private int lineNumber;

	public GeneratorReadingLineInfo(String lineStr, int lineNumber) {
		this.setLineStr(lineStr);
		this.setLineNumber(lineNumber);
	}

	public String getLineStr() {
		return lineStr;
	}

	public void setLineStr(String lineStr) {
		if (lineStr == null) {
			this.lineStr = "";
		} else {
			this.lineStr = lineStr;
		}
	}
	
	public int getLineNumber() {
		return lineNumber;
	}

	private void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}

}
