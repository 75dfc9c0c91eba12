/*
 * Empty interface; FragmentInitTimer only checks whether UiConfig.timeLogger is non-null.
 */
package app.resources.drawable;

public interface FragmentTimeLogger {
}
