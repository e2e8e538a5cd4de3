/*
 * Collects every view in a hierarchy whose tag equals the given string, searching depth-first with
 * the root checked before its children.
 */
package com.sylara.app.utils;

import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings("unused")
public class Views {
	public static FunList<View> findByTag(View root, String tag) {
		FunList<View> result = new FunList<>();
		addViewByTag(root, tag, result);
		return result;
	}

	private static void addViewByTag(View root, String tag, FunList<View> result) {
		// tag must not be null; views with a null or different tag are skipped, but their children
		// are still searched.
		if (tag.equals(root.getTag())) {
			result.add(root);
		}
		if (root instanceof ViewGroup) {
			ViewGroup rootViewGroup = (ViewGroup) root;
			for (int childIdx = 0; childIdx < rootViewGroup.getChildCount(); childIdx++) {
				addViewByTag(rootViewGroup.getChildAt(childIdx), tag, result);
			}
		}
	}
}
