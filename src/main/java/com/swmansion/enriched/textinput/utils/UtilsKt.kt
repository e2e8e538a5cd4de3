/*
 * Two helpers: one reads a JSON object into a map keeping only string values, and one adds a touch
 * listener to a TextView that toggles checkbox list spans. The listener links a press to its
 * release through a captured `pending` flag. A checkbox toggles only when both the press and the
 * release land in the leading margin of a line where a checkbox span begins. The span is then
 * re-attached so the view redraws, and the cursor may move to the end of the item.
 */
package com.swmansion.enriched.textinput.utils

import android.annotation.SuppressLint
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.util.Log
import android.view.MotionEvent
import android.widget.TextView
import com.swmansion.enriched.textinput.spans.EnrichedInputCheckboxListSpan
import org.json.JSONObject

/**
 * Only string values are kept, so {"a":"x","b":1} yields {a=x}; invalid JSON is logged and an
 * empty map is returned.
 */
fun jsonStringToStringMap(json: String): Map<String, String> {
  val map = mutableMapOf<String, String>()
  try {
    val jsonObject = org.json.JSONObject(json)
    for (key in jsonObject.keys()) {
      jsonObject.opt(key)?.let {
        if (it is String) {
          map[key] = it
        }
      }
    }
  } catch (e: Exception) {
    Log.w("ReactNativeEnrichedView", "Failed to parse JSON string to Map: $json", e)
  }
  return map
}

@SuppressLint("ClickableViewAccessibility")
fun TextView.setCheckboxClickListener() {
  // Set only when the press lands inside a checkbox, so a release after a press elsewhere does not
  // toggle anything.
  var pending = false
  setOnTouchListener { view, motionEvent ->
    val textView = view as TextView

    val layout = textView.layout ?: return@setOnTouchListener false
    val spannable = textView.text as? Spanned ?: return@setOnTouchListener false
    // Converts touch coordinates into layout space by subtracting padding and adding scroll; y is
    // converted the same way to find the line.
    val x = motionEvent.x.toInt() - textView.totalPaddingLeft + textView.scrollX
    val line = layout.getLineForVertical(
      motionEvent.y.toInt() - textView.totalPaddingTop + textView.scrollY
    )
    // Spans are queried only at the line's first character, and a hit also requires the span to
    // start there.
    val offset = layout.getLineStart(line)

    val checkboxes = spannable.getSpans(
      offset,
      offset,
      EnrichedInputCheckboxListSpan::class.java
    )
    if (checkboxes.isEmpty()) return@setOnTouchListener false
    val checkbox = checkboxes[0]

    // check if checkbox span starts in given line
    val checkboxLineStart = spannable.getSpanStart(checkbox) == offset
    val checkboxWidth = checkbox.getLeadingMargin(true)
    // The hit area starts at the left text edge and spans the margin width; a width of 40 accepts
    // x from 0 to 40 inclusive.
    val insideCheckbox = checkboxLineStart && x in 0..checkboxWidth

    when (motionEvent.action) {
      MotionEvent.ACTION_DOWN -> {
        if (insideCheckbox) {
          pending = true
          return@setOnTouchListener true
        }
        return@setOnTouchListener false
      }

      MotionEvent.ACTION_UP -> {
        if (pending && insideCheckbox) {
          val editSpannable = textView.text as? Spannable
          if (editSpannable != null) {
            val start = editSpannable.getSpanStart(checkbox)
            val end = editSpannable.getSpanEnd(checkbox)
            val flags = editSpannable.getSpanFlags(checkbox)
            checkbox.isChecked = !checkbox.isChecked

            // trigger checkbox re-render
            editSpannable.removeSpan(checkbox)
            // Re-attaching with the saved range and flags restores the span exactly where it was.
            editSpannable.setSpan(checkbox, start, end, flags)

            if (textView.isFocused) {
              val sel = Selection.getSelectionEnd(editSpannable)
              if (sel !in start..end) {
                // move cursor to the end of the toggled checkbox item
                Selection.setSelection(editSpannable, end)
              }
            }
          }

          pending = false
          return@setOnTouchListener true
        }
        pending = false
        return@setOnTouchListener false
      }

      // Cancel only clears the press and falls through to return false.
      MotionEvent.ACTION_CANCEL -> {
        pending = false
      }
    }
    // Move and other actions are not consumed, so normal text handling continues.
    return@setOnTouchListener false
  }
}
