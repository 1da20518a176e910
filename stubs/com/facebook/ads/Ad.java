// Stand-in for the Facebook Audience Network SDK's Ad (not served by the registries).
package com.facebook.ads;

public interface Ad {
}
