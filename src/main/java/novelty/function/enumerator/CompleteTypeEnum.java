/*
 * Selects which side TextFunc.complete pads: left inserts before, right appends.
 */
package novelty.function.enumerator;

public enum CompleteTypeEnum {
	left,
	right
}
