/*
 * A test settings screen that switches the app between three backend endpoint pairs with a radio
 * group, and fires a force-consume event from a button. When the view is created, the radio whose
 * REST URL equals the stored base URL is checked, and then a listener maps each later check to an
 * endpoint. Applying an endpoint stores both its URLs in the app-state preferences, then kills the
 * process after a toast and a one-second delay so the app restarts with them. When signed in, the
 * server logout must succeed first, and only then are URLs saved, the logout event fired and local
 * state cleared.
 */
package com.sylara.app.ui.test;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.sylara.app.App;
import com.sylara.app.R;
import com.sylara.app.annotations.WithToolbar;
import com.sylara.app.data.common.JTMeta;
import com.sylara.app.data.common.JTProviderError;
import com.sylara.app.data.common.RockyRetrofitEmptyCallback;
import com.sylara.app.data.providers.AuthProvider;
import com.sylara.app.events.absolute.ForceConsumeEvent;
import com.sylara.app.events.ui.LogoutEvent;
import com.sylara.app.ui.common.BaseFragment;
import com.sylara.app.utils.FunList;

@WithToolbar(
        withBack = true
)
public class JTTestSettingsFragment extends BaseFragment {
    @InjectView(R.id.api_group)
    RadioGroup apiGroup;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_test_settings;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FunList<Pair<Integer, ApiEndPoint>> pointsMapping = new FunList<>(new Pair[]{
                Pair.create(R.id.dev_backend, ApiEndPoint.DEV_BACKEND),
                Pair.create(R.id.dev_frontend, ApiEndPoint.DEV_FRONTEND),
                Pair.create(R.id.prod, ApiEndPoint.PROD)
        });

        // A base URL that is none of these (the app's default among them) leaves none checked.
        int selectedId = pointsMapping.first(uri -> uri.second.restApiUri.equals(App.getAppState().apiPreferences.getBaseUrl()),
                Pair.create(View.NO_ID, null)).first;
        // The check happens before the listener below is attached, so showing the current
        // selection does not itself trigger applyNewBaseUrl and a restart; View.NO_ID clears the
        // group instead.
        apiGroup.check(selectedId);

        apiGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // This relies on checkedId being one of the three mapped radio ids, since this lookup
            // passes no fallback pair.
            ApiEndPoint point = pointsMapping
                    .first(p -> p.first == checkedId)
                    .second;
            applyNewBaseUrl(point);
        });
    }

    public void applyNewBaseUrl(ApiEndPoint endPoint) {
        // A signed-in session is ended on the server first; the preferences change only in the
        // success callback, so a failed logout leaves the old URLs in place.
        if (App.getAppState().isAuthorized())
            AuthProvider.logout(new RockyRetrofitEmptyCallback<JTMeta>(this) {
                @Override
                public void success(JTMeta jtMeta) {
                    App.getAppState().apiPreferences.setBaseUrl(endPoint.restApiUri);
                    App.getAppState().apiPreferences.setBaseFileManagerUrl(endPoint.filesApiUri);

                    // The kill is only scheduled here, so the logout event and the local logout
                    // below still run within the one-second window.
                    JTTestSettingsFragment.this.killWithDelay();

                    new LogoutEvent().fire();
                    App.getAppState().logout();
                }

                @Override
                public void failure(JTProviderError providerError) {
                    // Nothing is stored on failure, and the dialog is shown only while the
                    // fragment is in the foreground.
                    if (JTTestSettingsFragment.this.isInForeground())
                        JTTestSettingsFragment.this.showErrorDialog(providerError.getMessage());
                }
            });
        else {
            // With no session to end, the URLs are saved and the restart is scheduled straight
            // away.
            App.getAppState().apiPreferences.setBaseUrl(endPoint.restApiUri);
            App.getAppState().apiPreferences.setBaseFileManagerUrl(endPoint.filesApiUri);
            killWithDelay();
        }
    }

    @OnClick(R.id.consume_all_btn)
    public void consumeAll() {
        new ForceConsumeEvent().fire();
    }

    /**
     * The Handler posts on the calling thread's looper, so this runs from UI callbacks; the
     * one-second delay gives the toast time to appear before killProcess, with System.exit as a
     * second way out.
     */
    private void killWithDelay() {
        Toast.makeText(getActivity(), "Application is going to restart to apply base url changes", Toast.LENGTH_LONG).show();
        new Handler().postDelayed(() -> {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }, 1000);
    }

    /**
     * Pairs a REST API base URL with its file-manager base URL; only the REST URL is compared when
     * finding the initial radio selection.
     */
    private static class ApiEndPoint {
        static final ApiEndPoint DEV_BACKEND   = new ApiEndPoint("https://api-dev-backend.service.example/v1/", "https://filemanager-dev-backend.service.example/");
        static final ApiEndPoint DEV_FRONTEND  = new ApiEndPoint("https://api-dev.service.example/v1/", "https://filemanager-dev.service.example/");
        static final ApiEndPoint PROD          = new ApiEndPoint("https://api.service.example/v1/", "https://filemanager.service.example/");

        final String restApiUri;
        final String filesApiUri;

        ApiEndPoint(String restApiUri, String filesApiUri) {
            this.restApiUri = restApiUri;
            this.filesApiUri = filesApiUri;
        }
    }
}
