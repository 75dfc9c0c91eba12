/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package accu.weather.mapper;

public class AirQualityStubG {
}
