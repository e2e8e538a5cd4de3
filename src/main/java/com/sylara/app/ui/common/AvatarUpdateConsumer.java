/*
 * Wraps a fixed avatar URI as a FunList consumer that writes it onto each Profile it is applied
 * to, reusing AvatarPhotoListener's setter.
 */
package com.sylara.app.ui.common;

import com.sylara.app.data.profile.model.Profile;
import com.sylara.app.utils.FunList;

final class AvatarUpdateConsumer implements FunList.Consumer {
    private final String uri;

    private AvatarUpdateConsumer(String uri) {
        this.uri = uri;
    }

    private static FunList.Consumer create(String uri) {
        return new AvatarUpdateConsumer(uri);
    }

    public static FunList.Consumer of(String uri) {
        return create(uri);
    }

    @Override
    public void apply(Object target) {
        // Anything that is not a Profile fails the cast with ClassCastException.
        AvatarPhotoListener.updateProfileAvatarUri(uri, (Profile) target);
    }
}
