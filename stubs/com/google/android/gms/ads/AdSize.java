// Stand-in for the AdMob SDK's AdSize (not served by the registries).
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
