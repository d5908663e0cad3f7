/*
 * A Tapdaq interstitial listener that keeps an interstitial queued. On load it sets the shared
 * Start.interstitialLoaded flag. Once an ad is shown or closed it asks for the next one. After a
 * failed load it retries one second later, for as long as loads keep failing.
 */
package com.example.hurairapc.timestamp;

import android.app.Activity;
import android.os.Handler;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

class AdListner extends TMAdListener {
    private String mTag;
    private Activity mActivity;

    public AdListner(Activity activity, String tag) {
        mActivity = activity;
        mTag = tag;
    }

    @Override
    public void didLoad() {
        super.didLoad();
        Start.interstitialLoaded=true;
        System.out.println("Tapdaq loaded");
    }

    @Override
    public void willDisplay() {

    }

    @Override
    public void didDisplay() {
        // The "appbackpopup" placement is hard-coded here, while didClose reloads mTag. A fresh
        // listener handles this next ad.
        Tapdaq.getInstance().loadInterstitial(mActivity, "appbackpopup", new AdListner(mActivity, mTag));
    }

    @Override
    public void didClose() {
        System.out.println("After closing ad is loaded");
        Tapdaq.getInstance().loadInterstitial(mActivity, mTag, this);
    }

    @Override
    public void didFailToLoad(TMAdError tmAdError) {
        System.out.println(tmAdError.getErrorMessage());
        // retry loading after one second
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // AdListner.this keeps this same listener, with its tag, handling the retried load
                // and any further retries.
                Tapdaq.getInstance().loadInterstitial(mActivity, mTag, AdListner.this);
            }
        }, 1000);
    }

    @Override
    public void didClick() {
    }
}
