package app.util

/** Drops every [char] at the end, e.g. "a_b__" with '_' gives "a_b". */
fun CharSequence.trimTrailing(char: Char): CharSequence = trimEnd(char)
