/*
 * When the Tapdaq SDK reports that it is ready, this requests the first "appbackpopup"
 * interstitial. It uses an anonymous AdListner subclass that replaces each callback. Its load
 * callback sets the same shared flag as AdListner. A failure or a display queues another load with
 * a plain AdListner, so every later ad follows AdListner's rules instead of these.
 */
package com.example.hurairapc.timestamp;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMInitListener;

public class InitListener extends TMInitListener {
    private Activity mActivity;
    /**
     * The tag is handed only to the AdListner instances. Each load call passes the "appbackpopup"
     * literal on its own, so changing mtag affects only those listeners' close and retry reloads.
     */
    String mtag= "appbackpopup";

    public InitListener(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void didInitialise() {
        super.didInitialise();
        Log.i("TAPDAQ-BOOTUP-SAMPLE", "didInitialise");
        Tapdaq.getInstance().loadInterstitial(mActivity, "appbackpopup", new AdListner(mActivity, mtag) {
            @Override
            public void didLoad() {
                super.didLoad();
                Start.interstitialLoaded=true;
                System.out.println("Tapdaq loaded");

            }

            @Override
            public void didFailToLoad(TMAdError tmAdError) {
                System.out.println(tmAdError.getErrorMessage());
                new Handler().postDelayed(new Runnable() {
                    public void run() {

                        // Unlike AdListner's own retry, this one hands over a new plain AdListner,
                        // so any further retries happen there.
                        Tapdaq.getInstance().loadInterstitial(mActivity, "appbackpopup", new AdListner(mActivity, mtag));
                    }
                }, 1000);
            }

            @Override
            public void willDisplay() {
            }

            @Override
            public void didDisplay() {
                Tapdaq.getInstance().loadInterstitial(mActivity, "appbackpopup", new AdListner(mActivity, mtag));
            }

            // Closing this first ad requests nothing, because didDisplay has already queued the
            // next load.
            @Override
            public void didClose() {
            }

            @Override
            public void didClick() {
            }
        });

    }
}
