/*
 * Holds timing and count figures for one wireframe capture.
 */
package com.splunk.android.instrumentation.recording.wireframe.stats

data class WireframeStats(val totalTime: Float,
                          val windowCount: Int,
                          val generalDrawablesTime: Float,
                          val generalDrawablesCount: Int,
                          val textsTime: Float,
                          val textsCount: Int,
                          val canvasTime: Float,
                          val canvasCount: Int,
                          val canvasSkeletonsCount: Int) {

    /**
     * Computed once at construction and left out of equals and copy. Example: total 10, drawables
     * 3, texts 2, canvas 4 gives 1.
     */
    val othersTime: Float = totalTime - generalDrawablesTime - textsTime - canvasTime
}
