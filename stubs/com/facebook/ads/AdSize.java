// Stand-in for the Facebook Audience Network SDK's AdSize (not served by the registries).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
