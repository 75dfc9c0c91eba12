/*
 * Holds a single compile-time int constant in a non-instantiable class.
 */
package app.res.drawable;

public final class ResourceIds {
    private ResourceIds() {

    }

    public static final int fenvaro_net_pic = 2131820544;
}
