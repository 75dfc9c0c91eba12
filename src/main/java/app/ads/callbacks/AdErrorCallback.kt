/*
 * Narrows AdCallback to a Unit result, for callers needing only success or an error message.
 */
package app.ads.callbacks

interface AdErrorCallback : AdCallback<Unit>
