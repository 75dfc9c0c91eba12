/*
 * Abstract CoroutineScope base; subclasses must supply coroutineContext, since none is defined
 * here.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

abstract class BaseCoroutineScope : CoroutineScope
