/*
 * Two-value choice of generation target: text file or web file.
 */
package novelty.text.annotation.enumerated;

public enum EnumTypeGeneration {
	textFile,
	webFile;
}
