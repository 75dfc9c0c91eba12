/*
 * AdCallback with a Unit result: onSuccess carries no value, onError a message string.
 */
package app.ads.callbacks

interface AdLoadCallback: AdCallback<Unit>
