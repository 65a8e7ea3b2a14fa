/*
 * Empty interface with no members; types that implement it share only this supertype.
 */
package novelty.text.pojo;

public interface BasicRegister {
}
