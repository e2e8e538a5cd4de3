/*
 * Wraps the Crouton library's Configuration behind this package's own types. The Builder forwards
 * each setter to a library builder, and build() wraps the result, whose field Crouton reads in
 * setConfiguration.
 */
package com.sylara.core.ui.dialogs.crouton;

/** How a Crouton animates in and out and how long it stays (-1: until hidden). */
public final class Configuration {
    /**
     * Package-private so that Crouton.setConfiguration can hand it to the library without a public
     * getter.
     */
    final de.keyboardsurfer.android.widget.crouton.Configuration configuration;

    private Configuration(de.keyboardsurfer.android.widget.crouton.Configuration configuration) {
        this.configuration = configuration;
    }

    public static class Builder {
        private final de.keyboardsurfer.android.widget.crouton.Configuration.Builder builder =
                new de.keyboardsurfer.android.widget.crouton.Configuration.Builder();

        public Builder setInAnimation(int inAnimationResId) {
            builder.setInAnimation(inAnimationResId);
            return this;
        }

        public Builder setOutAnimation(int outAnimationResId) {
            builder.setOutAnimation(outAnimationResId);
            return this;
        }

        public Builder setDuration(int duration) {
            builder.setDuration(duration);
            return this;
        }

        public Configuration build() {
            return new Configuration(builder.build());
        }
    }
}
