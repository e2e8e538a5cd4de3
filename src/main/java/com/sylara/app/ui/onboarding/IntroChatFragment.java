/*
 * Chat intro page that fills the shared intro layout with the chat image, title and description.
 * Its two bubbles follow the same scroll-driven motion as the 24-hours page. Scroll events come
 * from the parent pager screen rather than straight from the pager.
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

public class IntroChatFragment extends BaseFragment implements ViewPager.OnPageChangeListener{

    @InjectView(R.id.first_bubble) TextView firstBubble;
    @InjectView(R.id.second_bubble) TextView secondBubble;
    @InjectView(R.id.intro_page_img) ImageView introPageImg;
    @InjectView(R.id.intro_page_title) TextView introPageTitle;
    @InjectView(R.id.intro_page_description) TextView introPageDescription;

    @Override protected int getContentLayoutId() {
        return R.layout.fragment_intro_chat;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        introPageImg.setImageResource(R.drawable.img_intro_chat);
        introPageTitle.setText(R.string.intro_chat_title);
        introPageDescription.setText(R.string.intro_chat_description);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A negative offset means this page is sliding in. The bubbles move apart by a third of
        // the offset, reach alpha 0 when the page is half in, and reach alpha 1 once it settles.
        if (positionOffsetPixels < 0) {
            firstBubble.setTranslationX(positionOffsetPixels / 3.0f);
            secondBubble.setTranslationX(-positionOffsetPixels / 3.0f);
            firstBubble.setAlpha(1.0f + firstBubble.getTranslationX() * 6.0f / getView().getWidth());
            secondBubble.setAlpha(1.0f - secondBubble.getTranslationX() * 6.0f / getView().getWidth());
        } else {
            // Otherwise the page is sliding out. The alpha factors 8 and 4 balance the speeds of
            // 1/4 and 1/2, so both bubbles vanish at half the width.
            firstBubble.setTranslationX(-positionOffsetPixels / 4.0f);
            secondBubble.setTranslationX(-positionOffsetPixels / 2.0f);
            firstBubble.setAlpha(1.0f + 8.0f* firstBubble.getTranslationX() / getView().getWidth());
            secondBubble.setAlpha(1.0f + secondBubble.getTranslationX() * 4.0f / getView().getWidth());
        }
    }

    /**
     * Selection and scroll state do not affect the bubbles, so nothing happens here.
     */
    @Override public void onPageSelected(int position) {

    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
