/*
 * Holds one int constant; the private constructor prevents creating instances.
 */
package app.resource.strings;

public final class CityIds {
   public static final int top_city_list = 2131820546;

   private CityIds() {
   }
}
