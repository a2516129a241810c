/*
 * Lets a caller ask the host layer to show or hide a banner.
 */
package com.nornetra.yatzy;

public interface IBannerRequestHandler {
    public void showBanner(boolean show);
}
