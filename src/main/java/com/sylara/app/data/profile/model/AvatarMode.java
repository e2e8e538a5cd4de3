/*
 * Gives the fallback avatar drawable for the default or square avatar style, its URI, and a shared
 * grey placeholder colour.
 */
package com.sylara.app.data.profile.model;

import com.sylara.app.R;
import com.sylara.app.utils.DrawingUtils;

public enum AvatarMode {
    Default {
        @Override
        public int errorAvatarId() {
            return R.drawable.img_avatar_default;
        }
    },
    Square {
        @Override
        public int errorAvatarId() {
            return R.drawable.img_avatar_square_default;
        }
    };

    public abstract int errorAvatarId();

    /**
     * Used by BaseProfile.getAvatarUri when a profile has no real avatar.
     */
    public String avatarUri() {
        return DrawingUtils.drawableIdToUri(errorAvatarId());
    }

    public int placeholderId() {
        return R.color.cold_grey_100;
    }
}
