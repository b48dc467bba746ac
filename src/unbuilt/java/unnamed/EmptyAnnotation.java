/*
 * Declares a marker annotation with no elements, kept at the default CLASS retention.
 */
package unnamed;

public @interface EmptyAnnotation {
}
