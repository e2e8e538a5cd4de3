/*
 * Intro screen that lets the user choose between the jobseeker and employer roles while a bundled
 * video plays in a loop. Either button records an analytics event, saves the role in user
 * preferences and then fires a LaunchAppEvent with that role.
 */
package com.sylara.unauthenticated.ui.intro;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylara.core.events.AnalyticsEvent;
import com.sylara.app.analytics.EventAction;
import com.sylara.core.events.EventProperty;
import com.sylara.core.events.LaunchAppEvent;
import com.sylara.core.models.Role;
import com.sylara.core.state.Preferences;
import com.sylara.core.ui.BaseRouterFragment;
import com.sylara.unauthenticated.R;

public class SelectRoleFragment extends BaseRouterFragment {

    TextView jobseeker_button;
    TextView employer_button;
    VideoView video_view;

    /**
     * Reports this screen as connected regardless of network state.
     */
    @Override
    protected boolean isConnected() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_choice_mode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        jobseeker_button = view.findViewById(R.id.jobseeker_button);
        employer_button = view.findViewById(R.id.employer_button);
        video_view = view.findViewById(R.id.videoView);
        jobseeker_button.setOnClickListener(v -> onJobseekerButtonClick());
        employer_button.setOnClickListener(v -> onEmployerButtonClick());
        initVideo();
    }


    void onJobseekerButtonClick() {
        setRole(Role.Jobseeker);
        new LaunchAppEvent(Role.Jobseeker).fire();
    }

    void onEmployerButtonClick() {
        setRole(Role.Employer);
        new LaunchAppEvent(Role.Employer).fire();
    }

    /**
     * The analytics event is fired before the role is saved, and both happen before the click
     * handlers fire LaunchAppEvent, so the stored role is already updated when the launch event
     * goes out.
     */
    private void setRole(Role role) {
        new AnalyticsEvent(EventAction.SelectRole).put("role", EventProperty.Role.fromRole(role)).fire();
        Preferences.user.setRole(role);
    }


    private void initVideo() {
        var videoPath = "android.resource://" + getContext().getPackageName() + "/" + R.raw.intro;
        video_view.setVideoPath(videoPath);
        // Looping can only be set on the MediaPlayer, which exists once the video is prepared.
        video_view.setOnPreparedListener(mediaPlayer -> mediaPlayer.setLooping(true));
        video_view.start();

    }
}
