/*
 * Checks the wireframe model under Robolectric: ClassDefinition's Parcel round trip,
 * WireframeStats' derived othersTime, and WireframeData holding the very frame and stats it is
 * given. It also checks that callers can implement FragmentTypeIdentifier and
 * SensitivityDeterminer.
 */
package com.splunk.android.instrumentation.recording.wireframe

import android.os.Parcel
import android.view.View
import com.splunk.android.instrumentation.recording.wireframe.identifier.FragmentTypeIdentifier
import com.splunk.android.instrumentation.recording.wireframe.model.ClassDefinition
import com.splunk.android.instrumentation.recording.wireframe.model.SensitivityDeterminer
import com.splunk.android.instrumentation.recording.wireframe.model.Wireframe
import com.splunk.android.instrumentation.recording.wireframe.model.WireframeData
import com.splunk.android.instrumentation.recording.wireframe.stats.WireframeStats
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WireframeModelTest {
    private val stats = WireframeStats(10f, 1, 3f, 4, 2f, 5, 1f, 6, 7)

    @Test
    fun classDefinitionSurvivesAParcel() {
        val definition = ClassDefinition("a.B", listOf("a.A", "java.lang.Object"), true)
        val parcel = Parcel.obtain()
        definition.writeToParcel(parcel, 0)
        // Rewinding is needed, or createFromParcel would start reading after the written data.
        parcel.setDataPosition(0)
        // Passes only if ClassDefinition's equals counts the unparcelled copy as equal to the
        // original.
        assertEquals(definition, ClassDefinition.CREATOR.createFromParcel(parcel))
        // newArray must give an array of the requested size, as Parcelable.Creator requires.
        assertEquals(3, ClassDefinition.CREATOR.newArray(3).size)
    }

    @Test
    fun othersTimeIsTheTotalLessTheParts() {
        assertEquals(4f, stats.othersTime)
        // 10 less parts summing to 6 gives 4; with totalTime 5 the same parts give −1, so
        // othersTime is not expected to clamp at zero.
        assertEquals(-1f, stats.copy(totalTime = 5f).othersTime)
    }

    @Test
    fun callersPairFramesWithStatsMapClassesAndKeepViewsOut() {
        val frame = Wireframe.Frame()
        val data = WireframeData(frame, stats)
        // assertSame requires the given instances themselves, not copies.
        assertSame(frame, data.frame)
        assertSame(stats, data.stats)

        val identifier = object : FragmentTypeIdentifier {
            // Answers FRAGMENT for any class, so View's class is enough to exercise the call.
            override fun identify(fragmentClass: Class<*>) = Wireframe.Frame.Scene.Window.View.Type.FRAGMENT
        }
        assertEquals(Wireframe.Frame.Scene.Window.View.Type.FRAGMENT, identifier.identify(View::class.java))

        val hidden = View(RuntimeEnvironment.getApplication()).apply { tag = "secret" }
        val determiner = object : SensitivityDeterminer {
            override fun isViewSensitive(view: View) = view.tag == "secret"
        }
        assertTrue(determiner.isViewSensitive(hidden))
        assertFalse(determiner.isViewSensitive(View(RuntimeEnvironment.getApplication())))
    }
}
