package Fa

/** Header names and values, alternating, in the order they were added. */
class Headers(val namesAndValues: Array<String>)
