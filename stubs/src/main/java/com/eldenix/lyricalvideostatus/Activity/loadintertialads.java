/*
 * Stand-in for the app's ad glue over the ad networks (AdMob and Audience Network), which are not
 * rebuilt here: no ad ever loads, an interstitial has nothing to show and hands straight on to the
 * callback, and the native-ad containers stay hidden.
 */
package com.eldenix.lyricalvideostatus.Activity;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;

public class loadintertialads {
    private static loadintertialads instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static loadintertialads getInstance() {
        if (instance == null) {
            instance = new loadintertialads();
        }
        return instance;
    }

    public void loadintertialads(Activity activity, String admobId, String fbId) {
    }

    public void displayInterstitial(Activity activity, MyCallback myCallback) {
        myCallback.callbackCall();
    }

    public void refreshAd(Activity activity, FrameLayout admobContainer, NativeAdLayout fbContainer, String admobId, String fbId) {
        admobContainer.setVisibility(View.GONE);
        fbContainer.setVisibility(View.GONE);
    }

    public void refreshAd1(Activity activity, FrameLayout admobContainer, NativeAdLayout fbContainer, String admobId, String fbId) {
        refreshAd(activity, admobContainer, fbContainer, admobId, fbId);
    }
}
