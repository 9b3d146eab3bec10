// Stand-in for Google Play services' Task, the result of an asynchronous call of a Google service
// (Firebase here); the stand-ins complete their tasks at once.
package com.google.android.gms.tasks

class Task<T> private constructor(private val value: T?, private val error: Exception?) {
    val isSuccessful: Boolean get() = error == null

    val result: T? get() = value

    val exception: Exception? get() = error

    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> {
        listener(this)
        return this
    }

    companion object {
        fun <T> completed(value: T): Task<T> = Task(value, null)

        fun <T> failed(error: Exception): Task<T> = Task(null, error)
    }
}
