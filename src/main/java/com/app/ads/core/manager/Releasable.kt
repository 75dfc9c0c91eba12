/*
 * One-method contract that each ad manager interface here extends, so one call frees held ads.
 */
package com.app.ads.core.manager

interface Releasable {
    fun release()
}
