/*
 * A ViewPager that can have user swiping switched off and that replaces the velocity of every
 * internal page change with a fixed 100. Touch handling depends on one flag, which starts true and
 * is cleared by disableSwipe. Nothing here sets the flag back.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Lives in ViewPager's package because setCurrentItemInternal is package-private in
 * ViewPager and can only be overridden from here.
 */
public class JTViewPager extends ViewPager {

    boolean isScrollEnabled = true;

    public JTViewPager(Context context) {
        super(context);

        this.initViewPager();
    }

    public JTViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initViewPager();
    }

    @Override
    void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // The caller's velocity is discarded, so even a page change that ViewPager starts from a
        // fling scrolls with velocity 100.
        super.setCurrentItemInternal(item, smoothScroll, always, 100);
    }

    public void disableSwipe() {
        this.isScrollEnabled = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When swiping is disabled, both touch methods return false without reaching ViewPager, so
        // the pager neither intercepts nor consumes touches.
        return this.isScrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.isScrollEnabled && super.onTouchEvent(event);
    }
}
