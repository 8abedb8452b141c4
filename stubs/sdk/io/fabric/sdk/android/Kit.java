// Stand-in for Fabric, which no registry serves: crash reporting is not rebuilt here.
package io.fabric.sdk.android;

public abstract class Kit {
}
