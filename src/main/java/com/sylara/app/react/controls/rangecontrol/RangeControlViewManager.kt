/*
 * Puts a two-thumb MultiSlider into React Native, where thumb positions are indices into a list of
 * integers from JS rather than the integers themselves. The "values" prop stores the list and sets
 * the slider range to 0..lastIndex. The "from" and "to" props look up an integer's index and move
 * the lower or upper thumb. The change listener reads both thumbs, maps them back through convert
 * and sends a "topChange" event. Each slider's state lives in a map keyed by the view, and "from"
 * and "to" can only find an index once "values" has filled the list.
 */
package com.sylara.app.react.controls.rangecontrol

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter

import io.apptik.widget.MultiSlider
import java.util.WeakHashMap

class RangeControlViewManager : SimpleViewManager<MultiSlider>() {
    /**
     * Each slider keeps its own values and last thumb indices, as one manager creates them all.
     */
    private class Range {
        var innerValues: MutableList<Int> = mutableListOf()

        var lowerValue: Int = -1
        var upperValue: Int = -1
    }

    /**
     * Weak keys let a slider's Range be dropped once the view itself is no longer referenced.
     */
    private val ranges = WeakHashMap<MultiSlider, Range>()

    /**
     * Creates an empty Range on first access, so props and the listener always have state to read
     * for any slider.
     */
    private val MultiSlider.range: Range
        get() = ranges.getOrPut(this) { Range() }

    @ReactProp(name = "values")
    fun setValues(slider: MultiSlider, values: ReadableArray): Unit = with(slider.range) {
        // Copies the JS numbers, e.g. [10, 20, 50] gives innerValues [10, 20, 50] and a thumb
        // range of 0..2.
        innerValues = MutableList(values.size()) { i -> values.getInt(i) }
        lowerValue = 0
        upperValue = innerValues.lastIndex

        slider.min = lowerValue
        slider.max = upperValue
    }

    @ReactProp(name = "from")
    fun setFrom(slider: MultiSlider, from: Double): Unit = with(slider.range) {
        // With [10, 20, 50], from 20.0 gives index 1; a value not in the list, or an empty list,
        // gives -1, which is stored and set on the thumb as is.
        val lowThumb = innerValues.indexOf(from.toInt())
        // When JS sends back the value from a change event, the listener has already stored this
        // index, so the thumb is not set again.
        if (lowerValue == lowThumb) {
            return
        }

        lowerValue = lowThumb
        slider.getLowerThumb().value = lowThumb
    }

    @ReactProp(name = "to")
    fun setTo(slider: MultiSlider, to: Double): Unit = with(slider.range) {
        val upThumb = innerValues.indexOf(to.toInt())
        if (upperValue == upThumb) {
            return
        }

        upperValue = upThumb
        slider.getUpperThumb().value = upThumb
    }

    /**
     * Thumb 0 is taken as the lower one, and createViewInstance creates exactly two thumbs.
     */
    private fun MultiSlider.getLowerThumb(): MultiSlider.Thumb {
        return this.getThumb(0)
    }

    private fun MultiSlider.getUpperThumb(): MultiSlider.Thumb {
        return this.getThumb(1)
    }

    override fun getName() = "RangeControlView"

    override fun createViewInstance(reactContext: ThemedReactContext): MultiSlider {
        val slider = MultiSlider(reactContext)
        slider.stepsThumbsApart = 1
        // Steps of 1 match the integer indices of innerValues.
        slider.step = 1
        slider.numberOfThumbs = 2
        slider.drawThumbsApart = true
        // The listener ignores its arguments and reads both thumbs, so any move is reported as a
        // full from/to pair.
        slider.setOnThumbValueChangeListener { _, _, _, _ -> with(slider.range) {
            val newLowerValue = slider.getLowerThumb().value
            val newUpperValue = slider.getUpperThumb().value

            // The stored indices are always updated, but an event is only sent when either differs
            // from what the props or the last drag recorded.
            val isChanged = newLowerValue != lowerValue || newUpperValue != upperValue

            this.lowerValue = newLowerValue
            this.upperValue = newUpperValue

            if (isChanged) {
                val event = Arguments.createMap()
                // Indices go back to list values, e.g. lower 1 and upper 2 over [10, 20, 50] give
                // from 20 and to 50.
                event.putInt("from", convert(lowerValue))
                event.putInt("to", convert(upperValue))
                reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(slider.id, "topChange", event)
            }
        } }

        return slider
    }

    /**
     * Clamps indices to the list ends: with [10, 20, 50], -1 maps to 10 and 5 maps to 50, while an
     * empty list gives 0.
     */
    private fun Range.convert(value: Int): Int {

        when {
            innerValues.isEmpty() -> return 0
            value < 0 -> return innerValues[0]
            value >= innerValues.size -> return innerValues[innerValues.size - 1]
            else -> return innerValues[value]
        }
    }
}
