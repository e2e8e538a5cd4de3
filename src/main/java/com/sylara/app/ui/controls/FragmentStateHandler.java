/*
 * Reads and removes values in a fragment's own argument bundle and finds a parent bundle, taken
 * from the target fragment or, for a page fragment inside a container, from that container's
 * arguments. The parent bundle is cached in parentBundle after the first lookup that finds a
 * parent.
 */
package com.sylara.app.ui.controls;

import android.os.Bundle;
import android.os.Parcelable;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.sylara.app.BuildConfig;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.data.Parcels;
import com.sylara.app.ui.common.BaseFragment;

public class FragmentStateHandler {

	public static final String PhoneVerifiedKey = "PhoneVerifiedKey";

	private final BaseFragment fragment;
	private Bundle parentBundle;

	public FragmentStateHandler(BaseFragment fragment) {
		this.fragment = fragment;
	}

	public Bundle getBundle() {
		return fragment.getArguments();
	}

	public boolean hasParentState() {
		// Short-circuits before getParentState when no parent exists, so the no-parent analytics
		// event is not logged; the null check covers a parent whose arguments are null.
		return (parentBundle != null || fragment.getTargetFragment() != null) && getParentState() != null;
	}

	public Bundle getParentState() {
		if(parentBundle != null) {
			return parentBundle;
		}
		if(fragment.getTargetFragment() != null) {
			final BaseFragment targetFragment = (BaseFragment)fragment.getTargetFragment();
			// A page fragment shown on its own keeps the state itself, as withParent targets it.
			if(targetFragment.getClass().isAnnotationPresent(PageFragment.class) && targetFragment.getParentFragment() != null) {
				parentBundle = targetFragment.getParentFragment().getArguments();
			}
			else {
				parentBundle = fragment.getTargetFragment().getArguments();
			}
		}
		else {
			if(BuildConfig.FABRIC_ENABLED) {
				Answers.getInstance().logCustom(new CustomEvent("Attempt to access parent fragment bundle without " +
																	"parent fragment"));
			}
			// Not cached: a fresh bundle is handed out while there is no parent
			return new Bundle();
		}
		return parentBundle;
	}

	public boolean hasValue(String key) {
		return getBundle().containsKey(key);
	}

	public boolean isEmpty() {
		return getBundle() == null;
	}

	public void removeValue(String key) {
		getBundle().remove(key);
	}

	public boolean removeValueIfContains(String key) {
		if(hasValue(key)) {
			getBundle().remove(key);
			return true;
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public <T> T getValue(String key) {
		// Callers must check hasValue first; an absent key throws instead of returning null.
		if(!hasValue(key)) {
			throw new RuntimeException("Check key before use this method");
		}

		Object o = getBundle().get(key);
		// Bundle is tested first because it is itself Parcelable and must not go through
		// Parcels.unwrap; other Parcelables are unwrapped, and anything else is returned as
		// stored.
		if (o instanceof Bundle) {
			return (T)o;
		} else if (o instanceof Parcelable) {
			return (T)Parcels.unwrap((Parcelable)o);
		} else {
			return (T)o;
		}
	}

	public <T> T popValue(String key) {
		final T value= getValue(key);
		getBundle().remove(key);
		return value;
	}
}
