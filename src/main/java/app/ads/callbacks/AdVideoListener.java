/*
 * Adds no members; a video listener has exactly AdListener2's open and close events and its
 * default methods.
 */
package app.ads.callbacks;

public interface AdVideoListener extends AdListener2 {
}
