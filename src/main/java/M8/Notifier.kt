package M8

/** Where notices go: the log, under this tag. */
class Notifier(val tag: String)
