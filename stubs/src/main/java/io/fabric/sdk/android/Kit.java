// Stand-in for Fabric (io.fabric.sdk.android), which was never on Maven Central: a kit that Fabric starts.
package io.fabric.sdk.android;

public abstract class Kit {
}
