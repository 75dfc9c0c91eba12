/*
 * Loader contract: subclasses implement load() and getAd(), which may return null.
 */
package app.ads.loader

abstract class AdLoader2 {
    abstract fun load()
    abstract fun getAd(): Any?
}
