package app.error

/** A failed request: what was thrown, and the code that the caller gave it. */
class ApiError(val throwable: Throwable, val code: Int)
