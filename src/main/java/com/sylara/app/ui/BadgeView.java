/*
 * Compound view that inflates a badge layout into itself and shows a title, a subtitle and an
 * icon. Every constructor runs init, which inflates the layout, binds the three views through
 * ButterKnife, and then applies any XML attributes. The setters work only after that binding. The
 * subtitle hides itself when it has no value.
 */
package com.sylara.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sylara.app.R;
import com.sylara.app.utils.Strings;

public class BadgeView extends LinearLayout {

    @InjectView(R.id.title)
    TextView badgeTitle;
    @InjectView(R.id.subtitle)
    TextView badgeSubtitle;
    @InjectView(R.id.icon)
    ImageView badgeIcon;

    public BadgeView(Context context) {
        super(context);
        // No attributes here, so the title, subtitle and icon stay as the layout defines them
        // until set in code.
        init(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_badge, this, true);
        // Must follow the inflate, since binding looks up the children it just added; the setters
        // below depend on it.
        ButterKnife.inject(this);
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.Badge, 0, 0);
            // Defaults to 0 when the attribute is absent, and that 0 is passed to setIcon as it
            // is.
            final int iconRes = a.getResourceId(R.styleable.Badge_icon, 0);
            final CharSequence title = a.getString(R.styleable.Badge_title);
            final CharSequence subtitle = a.getString(R.styleable.Badge_subtitle);
            setIcon(iconRes);
            setTitle(title);
            setSubtitle(subtitle);
            // Returns the TypedArray for reuse, so it must not be read after this call.
            a.recycle();
        }

    }

    public void setTitle(CharSequence title) {
        badgeTitle.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        badgeSubtitle.setText(subtitle);
        // Uses GONE, so the subtitle takes no space whenever Strings.hasValue rejects the text; a
        // missing attribute, for example, arrives here as null.
        badgeSubtitle.setVisibility(Strings.hasValue(subtitle) ? VISIBLE : GONE);
    }

    public void setIcon(int icon) {
        badgeIcon.setImageResource(icon);
    }

}
