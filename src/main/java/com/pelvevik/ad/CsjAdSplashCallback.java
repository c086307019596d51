/*
 * Gives the splash loader a container and a way to move on once the splash ends or fails.
 */
package com.pelvevik.ad;

import android.view.ViewGroup;

public interface CsjAdSplashCallback {
    void next();
    ViewGroup showView();
}
