/*
 * Two-value choice between left and right positioning.
 */
package novelty.text.annotation.enumerated;

public enum EnumPosText {
	left,
	right
}
