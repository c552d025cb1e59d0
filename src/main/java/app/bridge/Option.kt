package app.bridge

class Option(val value: Any?)

class OptionKey
