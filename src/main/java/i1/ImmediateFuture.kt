/*
 * StateValue fixed at construction, also typed as an ImmediateResult.
 */
package i1

import e0.ImmediateResult
import e0.StateValue

class ImmediateFuture<T>(override val value: T) : ImmediateResult(), StateValue<T>
