package com.splunk.android.instrumentation.recording.wireframe.model

import com.splunk.android.instrumentation.recording.wireframe.stats.WireframeStats

/**
 * Wireframe data, containing the frame and stats
 *
 * @property frame - the Wireframe Frame
 * @property stats - the statistics for the wireframe
 */
data class WireframeData(val frame: Wireframe.Frame, val stats: WireframeStats)
