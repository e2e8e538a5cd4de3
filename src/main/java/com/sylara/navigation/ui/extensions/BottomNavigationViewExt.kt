/*
 * Two extensions cast the view's first child to BottomNavigationMenuView and change each of its
 * items. The cast is not guarded, so a different first child throws ClassCastException. One
 * extension turns shifting mode off through reflection and per item, and logs instead of throwing
 * when the field is missing or inaccessible. The other sets each item's first child to 28 by 100
 * dp.
 */
package com.sylara.navigation.ui.extensions

import android.annotation.SuppressLint
import android.util.TypedValue
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.ViewGroup

import timber.log.Timber

@SuppressLint("RestrictedApi")
fun BottomNavigationView.disableShiftMode() {
    val menuView = getChildAt(0) as BottomNavigationMenuView
    try {
        // getDeclaredField searches only the runtime class itself, not its superclasses, so a
        // renamed or inherited field ends in the logged NoSuchFieldException.
        val shiftingMode = menuView::class.java.getDeclaredField("mShiftingMode")
        shiftingMode.isAccessible = true
        shiftingMode.setBoolean(menuView, false)
        shiftingMode.isAccessible = false
        for (i in 0 until menuView.childCount) {
            val item = menuView.getChildAt(i) as BottomNavigationItemView
            item.setShifting(false)
            // set once again checked value, so view will be updated
            item.setChecked(item.itemData.isChecked)
        }
    } catch (e: NoSuchFieldException) {
        Timber.e("Unable to get shift mode field")
    } catch (e: IllegalAccessException) {
        Timber.e("Unable to change value of shift mode")
    }
}

fun BottomNavigationView.extendIcon() {

	val menuView = getChildAt(0) as BottomNavigationMenuView
	for (i in 0 until menuView.childCount) {
		val item = menuView.getChildAt(i) as ViewGroup
		val view = item.getChildAt(0)
		val params = view.layoutParams
		// applyDimension converts dp to pixels for the screen density, so 28 dp at density 2.0
		// gives 56 px, truncated by toInt.
		params.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28F,
			resources.displayMetrics).toInt()
		params.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100F,
			resources.displayMetrics).toInt()
		view.layoutParams = params
	}
}
