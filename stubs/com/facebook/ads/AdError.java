// Stand-in for the Facebook Audience Network SDK's AdError (not served by the registries).
package com.facebook.ads;

public class AdError {
}
