/*
 * Holds a creator function and a volatile instance slot, initially null.
 */
package app.ads.lifecycle.base

class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null
}
