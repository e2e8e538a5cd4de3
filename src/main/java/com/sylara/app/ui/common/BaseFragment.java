/*
 * Base fragment that wraps each subclass's content layout in a shared base layout and drives its
 * toolbar, menu, data loading and notices from lifecycle callbacks. A WithToolbar annotation picks
 * the base layout, turns on the options menu, and supplies menu, title and back button, while
 * public methods marked ToolbarAction handle menu items through reflection. The state field moves
 * from Background to Foreground in onStart, back to Background in onStop, and to Destroyed in
 * onDestroy. onShow, onHide, croutons and error dialogs only act while it is Foreground. onShow
 * triggers DataLoader, which calls loadData at most once a minute while online.
 */
package com.sylara.app.ui.common;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.sylara.app.App;
import com.sylara.app.BuildConfig;
import com.sylara.app.MainActivity;
import com.sylara.app.R;
import com.sylara.app.annotations.PageFragment;
import com.sylara.app.annotations.ToolbarAction;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.common.JTError;
import com.sylara.app.events.CroutonShowEvent;
import com.sylara.app.pubnub.MessageType;
import com.sylara.app.rocky.controls.RockyCrouton;
import com.sylara.app.rocky.log.Logger;
import com.sylara.app.rocky.services.RockyLifecycleState;
import com.sylara.app.rocky.services.RockyRetrofitCallerInterface;
import com.sylara.app.ui.chat.EMChatMessagesFragment;
import com.sylara.app.ui.chat.JSChatMessagesFragment;
import com.sylara.app.ui.controls.FragmentStateHandler;
import com.sylara.app.ui.jobseeker.JSApplicationsFragment;
import com.sylara.app.utils.FunList;
import com.sylara.app.utils.RockyKeyboardManager;
import com.sylara.app.utils.Strings;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.lang.reflect.Method;

import lombok.Getter;

public abstract class BaseFragment extends Fragment implements RockyRetrofitCallerInterface {

	public static final String TARGET_FRAGMENT_KEY = "TARGET_FRAGMENT_KEY";
	public static final String CALLER_FRAGMENT_KEY = "CALLER_FRAGMENT_KEY";

	@InjectView(R.id.content_layout)
	protected ViewGroup contentLayout;
	@InjectView(R.id.progress_bar)
	protected View progressBar;

	/**
	 * Created in onCreate; showErrorDialog does nothing while it is still null.
	 */
	private ErrorNotificator errorNotificator;
	/**
	 * The crouton shown most recently, kept so a newer crouton or onHide can cancel it.
	 */
	Crouton lastCrouton;
	/**
	 * Starts as Background until onStart; isInForeground reads it.
	 */
	@Getter
	private RockyLifecycleState state = RockyLifecycleState.Background;

	@Override
	public boolean isInForeground() { return getState() == RockyLifecycleState.Foreground; }

	/**
	 * Loads data at most once per cooldown period, and only while connected.
	 */
	public class DataLoader {

		/**
		 * Cooldown in milliseconds, one minute: after a load at time t, a call at t+30s is skipped
		 * and a call at t+60s loads again.
		 */
		private final long refreshCooldown = 60000;
		/**
		 * Zero means not loaded yet: the current time minus zero is far above the cooldown, so the
		 * next check loads.
		 */
		private long lastRefresh = 0;

		public DataLoader() { }

		public void reset() { lastRefresh = 0; }

		/**
		 * Offline calls reset the timer, so the first call after reconnecting loads at once
		 * instead of waiting out the cooldown.
		 */
		protected void loadDataIfNeeded() {
			if (!isConnected()) {
				reset();
				return;
			}
			if (shouldRefreshData()) {
				// The timestamp is stored before loadData runs, so a call made during loading
				// falls inside the cooldown and is skipped.
				lastRefresh = System.currentTimeMillis();
				loadData();
			}
		}

		private boolean shouldRefreshData() { return System.currentTimeMillis() - lastRefresh >= refreshCooldown; }
	}

	/**
	 * Reset when a new view is created, by resetData, and whenever a load is attempted offline.
	 */
	protected final DataLoader loader = new DataLoader();

	/**
	 * Used to make UI design easier. Put basic fragment view elements inside
	 * and common layout will be applied automatically.
	 *
	 * @return id of content layout
	 */
	protected abstract int getContentLayoutId();

	/**
	 * Builds a Bundle that holds the given string under the single key "context".
	 */
	public static Bundle screenContext(final String context) {
		final Bundle screenContext = new Bundle();
		screenContext.putString("context", context);
		return screenContext;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each fragment owns a handler, but getStateHandler may return an ancestor's instead.
		stateHandler = new FragmentStateHandler(this);
		// Only annotated classes get menu callbacks, which onCreateOptionsMenu depends on because
		// it reads the annotation without a null check.
		setHasOptionsMenu(getClass().isAnnotationPresent(WithToolbar.class));
		// The absolute bus stays registered from onCreate to onDestroy, unlike App.getBus, which
		// is only registered between onStart and onStop.
		App.getAbsoluteBus().register(this);
		errorNotificator = new ErrorNotificator();
	}

	@Override
	public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.content_layout);
		// Inflated with attachToRoot false and then added at index 0, so the subclass content sits
		// ahead of any children the base layout already puts there.
		final View content = LayoutInflater.from(getActivity()).inflate(getContentLayoutId(), contentLayout, false);
		contentLayout.addView(content, 0);
		// A fresh view means fresh data, so the cooldown is cleared and the next onShow loads.
		loader.reset();
		// Runs after the content is added, so views inside the subclass layout can also be found
		// under view.
		ButterKnife.inject(this, view);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		final WithToolbar annotation = (WithToolbar)this.getClass().getAnnotation(WithToolbar.class);
		// A menu value of -1 means the screen has no menu to inflate.
		if(annotation.menu() != -1) inflater.inflate(annotation.menu(), menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// findToolbar dereferences the activity, so these menu callbacks stop once the fragment is
		// detached.
		if(getActivity() == null) return;
		final Toolbar toolbar = findToolbar();
		if(toolbar != null) onPrepareToolbar(toolbar);
	}

	@Override
	public void onDestroyOptionsMenu() {
		super.onDestroyOptionsMenu();
		if(getActivity() == null) return;
		final Toolbar toolbar = findToolbar();
		if(toolbar != null) onDestroyToolbar(toolbar);
	}

	/**
	 * The screen's own app_toolbar; the activity's only where the screen has none (pager pages).
	 * While a screen replaces another, the outgoing screen's toolbar is still in the activity.
	 */
	private Toolbar findToolbar() {
		// getView is null before the view is created and after it is destroyed, so the lookup
		// falls back to the activity.
		final View own = getView() != null ? getView().findViewById(R.id.app_toolbar) : null;
		return (Toolbar) (own != null ? own : getActivity().findViewById(R.id.app_toolbar));
	}

	public void onPrepareToolbar(final Toolbar toolbar) {
		if(this.getClass().isAnnotationPresent(WithToolbar.class)) {
			final WithToolbar annotation = this.getClass().getAnnotation(WithToolbar.class);
			if(annotation.withBack()) {
				toolbar.setNavigationIcon(annotation.backDrawable());
				// The back button closes the screen through the hosting MainActivity.
				toolbar.setNavigationOnClickListener(v -> BaseFragment.this.closeFragment());
			}
			if(annotation.title() != -1) toolbar.setTitle(Strings.applyMediumFont(getString(annotation.title())));
			App.runOnUI(() -> {
				toolbar.setSubtitle(Strings.fromCharSequence(toolbar.getSubtitle()));
			}, 200L);
		}
	}

	public void onDestroyToolbar(final Toolbar toolbar) { }

	protected int getBaseLayoutId() {
		// Annotated classes get the base layout that includes a toolbar; all others get the plain
		// one.
		return getClass().isAnnotationPresent(WithToolbar.class) ? R.layout.fragment_base_with_toolbar : R.layout.fragment_base;
	}

	@Override
	@Nullable
	public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
		return inflater.inflate(getBaseLayoutId(), container, false);
	}

	/**
	 * Invokes the method annotated with {@link ToolbarAction} whose value matches the selected item id.
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		try {
			// getMethods lists only public methods, inherited ones included, and the first whose
			// ToolbarAction value equals the item id is called with no arguments. If a method
			// needs parameters, or reflection or the method itself throws, the exception is logged
			// and handling falls to super.
			final Method find = (Method) new FunList<>(getClass().getMethods())
					.where(method -> ((Method) method).isAnnotationPresent(ToolbarAction.class))
					.first(method -> ((Method) method).getAnnotation(ToolbarAction.class).value() == item.getItemId());
			if(find != null) {
				find.setAccessible(true);
				find.invoke(BaseFragment.this);
				return true;
			}
		} catch (Exception ex) {
			Logger.e(ex);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroyed is not Foreground, so any later onShow or onHide only logs and returns.
		state = RockyLifecycleState.Destroyed;
		App.getAbsoluteBus().unregister(this);
	}

	protected void hideKeyboard(final View view) {
		RockyKeyboardManager.getInstance().hideKeyboard(getActivity(), view);
	}

	protected void showKeyboard(final View view) {
		RockyKeyboardManager.getInstance().showKeyboard(view);
	}

	public BaseFragment getFragment() { return this; }

	public boolean onBackPressed() { return false; }

	public void invalidateOptionsMenu() { getActivity().supportInvalidateOptionsMenu(); }

	/**
	 * Tracks App.getBus registration, so onStart never registers twice and onStop never
	 * unregisters a fragment that isn't registered.
	 */
	private boolean registered = false;

	protected void dataLoaded() { }

	@Override
	public void onStart() {
		super.onStart();
		if(this.getClass().isAnnotationPresent(WithToolbar.class)) {
			// Requires an AppCompatActivity; the toolbar is the screen's app_toolbar or the activity's.
			((AppCompatActivity)getActivity()).setSupportActionBar(findToolbar());
		}
		Logger.d("-=- onstart %s", getClass().getSimpleName());
		// Set before onResume, so that onShow's foreground check passes.
		state = RockyLifecycleState.Foreground;
		// Subscribed to the event bus only while the fragment is started
		if (!registered) {
			App.getBus().register(this);
		}
		registered = true;
		hideKeyboard(getActivity().getCurrentFocus());
	}

	@Override
	public void onResume() {
		super.onResume();
		// The host must be a MainActivity, or the cast throws ClassCastException. Data loads only
		// when the activity reports this fragment as the current one.
		if(((MainActivity)getActivity()).isCurrentFragment(this)) {
			onShow();
		}
	}

	public void onShow() {
		// A call on a fragment that is not started is only reported to Answers when Fabric is
		// enabled, then ignored.
		if (!isInForeground()) {
			if (BuildConfig.FABRIC_ENABLED) {
				Answers.getInstance().logCustom(new CustomEvent("Error: attempt to show zombie fragment of type " + getClass().getSimpleName()));
			}
			return;
		}
		if (!isConnected()) {
			// An offline show posts a loading-error crouton with code 0. The loader call below
			// then only resets, because the connection check fails there too.
			loadingError(new JTError() { { code = 0; } });
		}
		loader.loadDataIfNeeded();
	}

	public void onHide() {
		if (!isInForeground()) {
			if (BuildConfig.FABRIC_ENABLED) {
				Answers.getInstance().logCustom(new CustomEvent("Error: attempt to hide zombie fragment of type " + getClass().getSimpleName()));
			}
			return;
		}
		// Cancelling keeps the crouton from staying on screen after the fragment is hidden.
		if(lastCrouton != null) lastCrouton.cancel();
		RockyKeyboardManager.getInstance().hideKeyboard(getActivity(), getActivity().getCurrentFocus());
	}

	@Override
	public void onPause() {
		// Classes marked PageFragment skip onHide when paused.
		if(!getClass().isAnnotationPresent(PageFragment.class)) {
			onHide();
		}
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		state = RockyLifecycleState.Background;
		hideKeyboard(getActivity().getCurrentFocus());
		if (registered) {
			App.getBus().unregister(this);
		}
		registered = false;
	}

	public void showCrouton(CroutonShowEvent e) {
		// Chat and application screens don't show croutons for their own message types
		if( (e.messageType == MessageType.Message && (this instanceof EMChatMessagesFragment || this instanceof JSChatMessagesFragment))
			|| (e.messageType == MessageType.Application && this instanceof JSApplicationsFragment) ) return;
		// The 100 ms delay means the foreground check runs later: a fragment stopped in the
		// meantime shows nothing, and at most one crouton is kept because the previous one is
		// cancelled first.
		App.runOnUI(() -> {
			if (isInForeground()) {
				final Crouton crt = RockyCrouton.getCroutonFor(e.title, e.colorResId, getActivity(), contentLayout);
				if (lastCrouton != null) lastCrouton.cancel();
				lastCrouton = crt;
				lastCrouton.show();
			}
		}, 100L);
	}

	public final void closeFragment() {
		((MainActivity) getActivity()).closeFragment();
	}

	/**
	 * This base ignores saveChanges and closes through MainActivity the same way.
	 */
	protected void closeFragment(boolean saveChanges) {
		this.closeFragment();
	}

	protected boolean isConnected() {
		return App.getAppState().getConnectionDetector().isConnectedToInternet();
	}

	/**
	 * Call this method from child class to display a dialogue about error
	 * @param text - contents of error message
	 * @param dismissListener - method to be called after message is dismissed
	 */
	protected void showErrorDialog(String text, DialogInterface.OnDismissListener dismissListener) {
		// When offline, the standard offline message replaces the given text.
		if (!isInForeground()) return;
		if (errorNotificator != null) {
			if (!isConnected()) {
				errorNotificator.showRequestErrorMessage(getFragmentManager(), Strings.getText(R.string.you_are_offline), dismissListener);
			} else if (isInForeground()) {
				errorNotificator.showRequestErrorMessage(getFragmentManager(), text, dismissListener);
			}
		}
	}

	public void showErrorDialog(String text) { showErrorDialog(text, null); }

	private FragmentStateHandler stateHandler;

	/**
	 * Returns the state handler of the nearest ancestor that is not a page fragment.
	 */
	public FragmentStateHandler getStateHandler() {
		// Walks up while the fragment's class is marked PageFragment and a parent exists. The cast
		// assumes that parent is a BaseFragment. Example: a page inside a plain BaseFragment pager
		// returns the pager's handler, and a page with no parent returns its own.
		BaseFragment topCandidate = this;
		while (topCandidate.getClass().isAnnotationPresent(PageFragment.class) && topCandidate.getParentFragment() != null) {
			topCandidate = (BaseFragment) topCandidate.getParentFragment();
		}
		return topCandidate.stateHandler;
	}

	protected void loadingError(final JTError err) {
		// Posts a crouton event with a fixed "LOADING ERROR" title on the bus; subclasses can
		// override this to react differently.
		App.getBus().post(new CroutonShowEvent("LOADING ERROR"));
	}

	/**
	 * The hook DataLoader calls; it does nothing unless a subclass overrides it.
	 */
	protected void loadData() { }

	/**
	 * Clears the cooldown so the next onShow loads again, provided the device is online.
	 */
	public void resetData() { loader.reset(); }
}
