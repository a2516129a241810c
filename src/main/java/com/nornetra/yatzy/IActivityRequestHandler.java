/*
 * Lets a caller ask the host layer to show or hide ads.
 */
package com.nornetra.yatzy;

public interface IActivityRequestHandler {
    public void showAds(boolean show);
}
