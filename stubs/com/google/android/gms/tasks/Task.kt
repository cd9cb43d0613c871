// Stand-in for Play services' Task (not on Maven Central): already settled with a result or a
// failure; the one listener that matches runs later on the main thread, after the call returns.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

/**
 * This Task is settled by its constructor; Play services' Task is abstract and is completed by its
 * producer.
 */
class Task<T>(private val result: T?, private val failure: Exception? = null) {
    private val mainThread = Handler(Looper.getMainLooper())

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        if (failure == null) mainThread.post { listener(result as T) }
        return this
    }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> {
        if (failure != null) mainThread.post { listener(failure) }
        return this
    }
}
