/*
 * Lets the banner loader get the container to fill and report that no banner is available.
 */
package com.pelvevik.ad;

import android.view.ViewGroup;

public interface CsjAdBannerCallback {
    ViewGroup showView();
    void onNoCsjAD();
}
