/*
 * Exposes a two-thumb MultiSlider to React Native as RangeControlView. The values prop sets the
 * allowed values, and the slider spans their indices. The from and to props look a value up and
 * move a thumb to its index. When a thumb moves, a topChange event is sent only if the stored
 * indices change.
 */
package com.sylara.app.nativeModules

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter

import io.apptik.widget.MultiSlider
import java.util.WeakHashMap

/**
 * Thumb positions are indices into innerValues, and convert maps them back to values. Each view
 * keeps its own state, as one manager creates them all.
 */
class RangeControlViewManager : SimpleViewManager<MultiSlider>() {

	private class Range {
		var innerValues = arrayListOf<Int>()

		/**
		 * Holds an index, not a value, and stays -1 until values or from sets it.
		 */
		var lowerValue = -1

		var upperValue = -1
	}

	/**
	 * Weak keys let a slider's entry go once nothing else references the slider.
	 */
	private val ranges = WeakHashMap<MultiSlider, Range>()

	private val MultiSlider.range: Range
		get() = ranges.getOrPut(this) { Range() }

	@ReactProp(name = "values")
	fun setValues(slider: MultiSlider, values: ReadableArray): Unit = with(slider.range) {
		val newArray = arrayListOf<Int>()
		val size = values.size()
		for (i in 0 until size) {
			val value = values.getInt(i)
			newArray.add(value)
		}
		innerValues = newArray
		lowerValue = 0
		// For values [5, 10, 15], the slider min is 0 and the max is 2.
		upperValue = innerValues.lastIndex

		slider.min = lowerValue
		slider.max = upperValue
	}

	@ReactProp(name = "from")
	fun setFrom(slider: MultiSlider, from: Double): Unit = with(slider.range) {
		// For values [5, 10, 15] and from 10.0, indexOf gives 1; a value not in the list gives -1.
		val fromIndex = innerValues.indexOf(from.toInt())

		// After a drag, the listener has already stored the index, so JS echoing the same value
		// does not move the thumb again.
		if (lowerValue == fromIndex) return

		lowerValue = fromIndex
		val thumb = lowerThumb(slider)
		thumb.value = fromIndex
	}

	@ReactProp(name = "to")
	fun setTo(slider: MultiSlider, to: Double): Unit = with(slider.range) {
		val toIndex = innerValues.indexOf(to.toInt())

		if (upperValue == toIndex) return

		upperValue = toIndex
		val thumb = upperThumb(slider)
		thumb.value = toIndex
	}

	private fun lowerThumb(slider: MultiSlider): MultiSlider.Thumb {
		return slider.getThumb(0)
	}

	private fun upperThumb(slider: MultiSlider): MultiSlider.Thumb {
		return slider.getThumb(1)
	}

	override fun getName(): String {
		return "RangeControlView"
	}

	override fun createViewInstance(reactContext: ThemedReactContext): MultiSlider {
		val slider = MultiSlider(reactContext)
		slider.stepsThumbsApart = 1
		slider.step = 1
		slider.setNumberOfThumbs(2)
		slider.drawThumbsApart = true

		slider.setOnThumbValueChangeListener { _, _, _, _ -> with(slider.range) {
			// Reads both thumbs whichever one moved, so one event always carries the full range.
			val lower = lowerThumb(slider).value
			val upper = upperThumb(slider).value

			val isChanged = lower != lowerValue || upper != upperValue

			lowerValue = lower
			upperValue = upper

			// If a thumb move from setFrom or setTo triggers this listener, the index is already
			// stored, so no event echoes back to JS.
			if (isChanged) {
				val event = Arguments.createMap()
				event.putInt("from", convert(lowerValue))
				event.putInt("to", convert(upperValue))

				val reactContainer = reactContext.getJSModule(RCTEventEmitter::class.java)
				// Sent to the view by its id, so each slider's handler gets only its own changes.
				reactContainer.receiveEvent(slider.id, "topChange", event)
			}
		} }

		return slider
	}

	// Maps a slider index to its value, clamping out-of-range indices
	private fun Range.convert(value: Int): Int {
		// For [5, 10, 15], index -1 gives 5, index 7 gives 15, and an empty list gives 0.
		if (innerValues.isEmpty()) return 0
		return when {
			value < 0 -> innerValues[0]
			value >= innerValues.size -> innerValues[innerValues.size - 1]
			else -> innerValues[value]
		}
	}
}
