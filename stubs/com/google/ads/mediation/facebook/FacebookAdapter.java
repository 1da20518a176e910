// Stand-in for the AdMob Facebook mediation adapter (not served by the registries): only its class is named.
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
