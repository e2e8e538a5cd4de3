/*
 * Intro page that fills a shared layout with the 24-hours image and texts, then slides and fades
 * two bubbles from pager scroll offsets. The parent pager screen passes a non-negative offset
 * while this page leaves to the left, and a negative one while it enters as the next page.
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

public class Intro24HoursFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    @InjectView(R.id.first_bubble) TextView firstBubble;
    @InjectView(R.id.second_bubble) TextView secondBubble;
    @InjectView(R.id.intro_page_img) ImageView introPageImg;
    @InjectView(R.id.intro_page_title) TextView introPageTitle;
    @InjectView(R.id.intro_page_description) TextView introPageDescription;

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_intro_24_hours;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        introPageImg.setImageResource(R.drawable.img_intro_24_hours);
        introPageTitle.setText(R.string.intro_24_hours_title);
        introPageDescription.setText(R.string.intro_24_hours_description);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Entering: the bubbles spread by a third of the offset and fade in. For example, width
        // 900 and offset -300 give translations of -100 and +100, and alpha 1 - 600/900 = 0.33;
        // alpha is full at offset 0.
        if (positionOffsetPixels < 0) {
            firstBubble.setTranslationX(positionOffsetPixels / 3.0f);
            secondBubble.setTranslationX(-positionOffsetPixels / 3.0f);
            firstBubble.setAlpha(1.0f + firstBubble.getTranslationX() * 6.0f / getView().getWidth());
            secondBubble.setAlpha(1.0f - secondBubble.getTranslationX() * 6.0f / getView().getWidth());
        } else {
            // Leaving: the second bubble moves twice as fast as the first, yet both reach alpha 0
            // at half the width. For example, offset 300 of 900 gives translations of -75 and
            // -150, and alpha 0.33 for each.
            firstBubble.setTranslationX(-positionOffsetPixels / 4.0f);
            secondBubble.setTranslationX(-positionOffsetPixels / 2.0f);
            firstBubble.setAlpha(1.0f + 8.0f* firstBubble.getTranslationX() / getView().getWidth());
            secondBubble.setAlpha(1.0f + secondBubble.getTranslationX() * 4.0f / getView().getWidth());
        }
    }

    @Override public void onPageSelected(int position) {

    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
