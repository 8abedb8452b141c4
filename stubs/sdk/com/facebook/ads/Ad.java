// Stand-in for the Facebook Audience Network SDK, which no registry serves: ads are not rebuilt here.
package com.facebook.ads;

public interface Ad {
}
