/*
 * Onboarding page that shows a fixed image, title and description and moves two bubble views as
 * the pager scrolls. Its view fields are filled by the view injector before onViewCreated reads
 * them. The ViewPager scroll callback shifts and fades the bubbles, while page-selected and
 * scroll-state changes are ignored.
 */
package com.sylara.app.ui.onboarding;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.ui.common.BaseFragment;

public class IntroNumberOneAppFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @InjectView(R.id.intro_page_img)
    ImageView introPageImg;
    @InjectView(R.id.intro_page_title)
    TextView introPageTitle;
    @InjectView(R.id.intro_page_description)
    TextView introPageDescription;
    @InjectView(R.id.first_bubble)
    TextView firstBubble;
    @InjectView(R.id.second_bubble)
    TextView secondBubble;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_intro_number_one_app;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        introPageImg.setImageResource(R.drawable.img_intro_number_one_app);
        introPageTitle.setText(R.string.intro_number_one_app_title);
        introPageDescription.setText(R.string.intro_number_one_app_description);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetInPixels) {
        // The bubbles move up at half and a third of the scroll distance, and both fade by the
        // first bubble's shift. Example: a 300 px offset on a 1500 px tall view gives translations
        // -150 and -100, and alpha -150*5/1500 + 1 = 0.5 for both bubbles.
        firstBubble.setTranslationY(-positionOffsetInPixels / 2.0f);
        secondBubble.setTranslationY(-positionOffsetInPixels / 3.0f);
        // Both bubbles fade out as the first one moves up
        firstBubble.setAlpha(firstBubble.getTranslationY() * 5.0f / getView().getHeight() + 1.0f);
        secondBubble.setAlpha(firstBubble.getTranslationY() * 5.0f / getView().getHeight() + 1.0f);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
