// Stand-in for the standalone AdMob SDK (an ad service): what every ad offers.
package com.google.ads;

public interface Ad {
    boolean isReady();
}
