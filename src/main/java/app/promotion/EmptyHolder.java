/*
 * An empty class with no fields or methods.
 */
package app.promotion;

public class EmptyHolder {
}
