package e0

/** A state that is known at once and never changes. */
abstract class ImmediateResult
