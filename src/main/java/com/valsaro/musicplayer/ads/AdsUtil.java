/*
 * Shows ads from two networks, the Google Mobile Ads SDK and the Facebook ads SDK, through one
 * shared instance obtained from getInstance. initAds must run before anything else: it stores the
 * context, initialises the Google SDK, caches the package manager, restores the saved interstitial
 * counter and picks a network at random for native ads. showNativeAds loads a native ad from the
 * chosen network into a container. The two native loaders fall back to each other once on failure,
 * using shared failure flags. Interstitial and splash ads are paced by counters kept in
 * SharedPreferences, so the pacing carries over between app launches.
 */
package com.valsaro.musicplayer.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.Random;

public class AdsUtil {
    private String admob_appID = "YOUR_ADMOB_APP_ID";
    String admobInterstitial = "YOUR_ADMOB_INTERSTITIAL_ID";
    public String fb_native = "YOUR_FB_NATIVE_PLACEMENT_ID";
    private String fbInterstitial = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public String admob_native_small = "YOUR_ADMOB_NATIVE_SMALL_ID";

    private Context mContext = null;

    /**
     * Each key is used both as the name of its preferences file and as the int key inside that
     * file.
     */
    private final String KEY_COUNT_ADS = "KEY_COUNT_ADS";
    private final String KEY_COUNT_OPEN_APP = "KEY_COUNT_OPEN_APP";
    /**
     * Period of the open-app counter, and also the slot in the five-step interstitial cycle on
     * which an interstitial is shown.
     */
    private static final int CIRCLE_SPLASH_ADS = 2;
    private static final int CIRCLE_ADS = 5;

    private boolean isTesting = false;
    /**
     * Registered with the Google request builder and with the Facebook AdSettings before a
     * request, so that listed devices receive test ads.
     */
    public static final String[] testDevices = {"8532B05C793C149F24020F7E9E1A5CCB",
            "1A2DD9C8BAE3B93B9FD4BD962AC66392", "A69D3AC887B9E1C72DC1EA057A9C437D",
            "BDA153B0EA35CB884B3D7E1954B65BC5", "89C50F8BFA373EDC1C6D6FE351D112C6",
            "D0ACC282E510D6C2070B3FF31E1DA197", "DB19B0675F1F614DFE539BCA09F80E3A",
            "5E295FF5DB9271A6AFC222E9E06CF5BC", "233504E245D59DE1639D5D2E54FF81D6",
            "B3EEABB8EE11C2BE770B684D95219ECB", "30F4EC145893E15D0DBF040B276CD511",
            "820aea2ecfc75d147db58b55b934c9dc"};
    private final int NUMBER_ADS_TYPE = 2;
    private final int TYPE_ADMOB = 0;
    private final int TYPE_FACEBOOK = 1;
    /**
     * Index of the network used for native ads; initAds sets it to 0 or 1, and the fallback paths
     * change it later.
     */
    private int mAdsType = TYPE_ADMOB;
    /**
     * In-memory copy of the persisted interstitial counter, always kept in the range 0 to
     * CIRCLE_ADS - 1 by increaseCountAds.
     */
    private int mAdsCount = 0;
    PackageManager packageManager;

    private static AdsUtil mInstance = null;

    /**
     * Creates a new Random on each call and returns 0 or 1 with equal chance, matching TYPE_ADMOB
     * and TYPE_FACEBOOK.
     */
    public int getAdsType() {
        return new Random().nextInt(NUMBER_ADS_TYPE);
    }

    public AdsUtil() {
    }

    /**
     * Creates the instance lazily on first use. The constructor sets no context, so initAds has to
     * run before any method that uses mContext or packageManager.
     */
    public static AdsUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AdsUtil();
        }
        return mInstance;
    }


    /**
     * Any later call to initAds replaces the stored context and draws a new random network.
     */
    public void initAds(Context context) {
        mContext = context;
        MobileAds.initialize(mContext, admob_appID);

        packageManager = mContext.getPackageManager();
        mAdsCount = getAdsCount();
        mAdsType = getAdsType();
    }

    /**
     * Returns true only when a package lookup succeeds and reports the app as enabled. A
     * NameNotFoundException gives false.
     */
    private boolean isFacebookInstalled() {
        boolean isFacebookInstalled = false;
        try {
            isFacebookInstalled = packageManager.getApplicationInfo("com.facebook.katana", 0).enabled || packageManager.getApplicationInfo("com.facebook.lite", 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            isFacebookInstalled = false;
        }
        return isFacebookInstalled;

    }

    /**
     * Returns the saved counter, or 0 when nothing has been saved yet.
     */
    private int getAdsCount() {
        SharedPreferences editor = mContext.getSharedPreferences(KEY_COUNT_ADS, Context.MODE_PRIVATE);
        return editor.getInt(KEY_COUNT_ADS, 0);
    }

    /**
     * Does nothing while isTesting is set. The fb_native and admob_native arguments are the
     * placement IDs actually used; they shadow the fields of the same names.
     */
    public void showNativeAds(final ViewGroup adContainer, final NativeAdView.Type nativeAdviewType, final String fb_native, final AdSize admobSize, final String admob_native) {
        if (isTesting)
            return;
        if (!isFacebookInstalled()) {
            // Facebook native ads are used only when the Facebook app is present. Because this
            // overwrites mAdsType, later calls also stay on AdMob.
            mAdsType = TYPE_ADMOB;
        }
        switch (mAdsType) {
            case TYPE_ADMOB:
                showAdmobNative(adContainer, admobSize, admob_native, nativeAdviewType, fb_native);
                break;
            case TYPE_FACEBOOK:
                showFbNativeAd(adContainer, nativeAdviewType, fb_native, admobSize, admob_native);
                break;
        }

    }

    /**
     * Loads a Facebook native ad and, once it loads, renders it in the given template type and
     * appends it to the container.
     */
    private void showFbNativeAd(final ViewGroup adContainer, final NativeAdView.Type nativeAdviewType, final String fb_native, final AdSize admobSize, final String admob_native) {
            final NativeAd nativeAd = new NativeAd(mContext, fb_native);

        for (int i = 0; i < testDevices.length; i++) {
            AdSettings.addTestDevice(testDevices[i]);
        }
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Ads", adError.getErrorMessage());
                // On error the loader marks Facebook as failed and switches the network to AdMob.
                // It retries with AdMob only if AdMob has not already failed, so the two loaders
                // cannot bounce back and forth endlessly.
                isFBBannerFailed = true;
                mAdsType = TYPE_ADMOB;
                if (!isAdmobBannerFailed) {
                    showAdmobNative(adContainer, admobSize, admob_native, nativeAdviewType, fb_native);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeAdView.render(mContext, nativeAd, nativeAdviewType);
                // Unlike the AdMob path, the container is not cleared first, so the rendered view
                // is added after any children already there.
                adContainer.addView(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Once set, these flags stay true for the life of the shared instance, so each network is
     * tried at most once more after the other fails.
     */
    private boolean isInterstitialFBFailed = false;
    private boolean isInterstitialAdmobFailed = false;
    private boolean isFBBannerFailed = false;
    private boolean isAdmobBannerFailed = false;

    /**
     * Puts a NativeExpressAdView of the given size into the container. The view is hidden until
     * the listener reports a successful load.
     */
    private void showAdmobNative(final ViewGroup viewGroup, final AdSize admobSize, final String admob_native, final NativeAdView.Type nativeAdViewType, final String fb_native) {
            final NativeExpressAdView adView = new NativeExpressAdView(mContext);
        adView.setAdUnitId(admob_native);
        adView.setAdSize(admobSize);

        AdRequest.Builder builder = new AdRequest.Builder();

        addTestDevice(builder);
        adView.loadAd(builder.build());
        adView.setVisibility(View.GONE);
        // Clears the container so it holds only this ad view.
        viewGroup.removeAllViews();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        viewGroup.addView(adView);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                Log.e("Ads", "error " + i);
                // Marks AdMob as failed and hands over to Facebook only if Facebook has not failed
                // yet.
                isAdmobBannerFailed = true;
                if (!isFBBannerFailed) {
                    showFbNativeAd(viewGroup, nativeAdViewType, fb_native, admobSize, admob_native);
                }
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                Log.e("Ads", "Show ads");
            }
        });
    }

    /**
     * Advances the counter modulo CIRCLE_ADS and saves it asynchronously with apply. For example,
     * a saved value of 4 becomes 0.
     */
    private void increaseCountAds() {
        mAdsCount = (++mAdsCount) % CIRCLE_ADS;
        SharedPreferences.Editor editor = mContext.getSharedPreferences(KEY_COUNT_ADS, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_COUNT_ADS, mAdsCount);
        editor.apply();
    }

    /**
     * Advances the counter and requests an interstitial only on the turn chosen by
     * isShowInterstitialTurn. Starting from a saved 0, the calls leave the counter at 1, 2, 3, 4,
     * 0, 1, 2, so the 2nd, 7th and 12th calls request an ad.
     */
    public void showFullAdmobAds() {
        increaseCountAds();
        if (isShowInterstitialTurn()) {

                final InterstitialAd interstitialAdmobAd = new InterstitialAd(mContext);
            interstitialAdmobAd.setAdUnitId(admobInterstitial);
            interstitialAdmobAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Shows the ad as soon as it loads, with no separate show step.
                    interstitialAdmobAd.show();
                }
            });
            interstitialAdmobAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Advances the same counter as the AdMob path and builds a Facebook interstitial whose
     * listener shows it once it has loaded.
     */
    private void showFullFbAds(Context context) {
        increaseCountAds();
            final com.facebook.ads.InterstitialAd interstitialFbAd = new com.facebook.ads.InterstitialAd(context, fbInterstitial);

        interstitialFbAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialFbAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Returns true when the counter equals CIRCLE_SPLASH_ADS (2), which happens once in every
     * cycle of five.
     */
    private boolean isShowInterstitialTurn() {
        return mAdsCount % CIRCLE_ADS == CIRCLE_SPLASH_ADS;
    }


    public static void addTestDevice(AdRequest.Builder builder) {
        for (int i = 0; i < testDevices.length; i++) {
            builder.addTestDevice(testDevices[i]);
        }
    }


    private static void addTestDevice(AdSettings adSettings) {
        for (int i = 0; i < testDevices.length; i++) {
            AdSettings.addTestDevice(testDevices[i]);
        }
    }

    /**
     * Moves the stored count through 0 → 1 → 2 → 1 → 2, because (count % 2) + 1 is always 1 or 2.
     */
    public void increaseOpenAppCount() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_COUNT_OPEN_APP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int count = sharedPreferences.getInt(KEY_COUNT_OPEN_APP, 0);
        count = (count % CIRCLE_SPLASH_ADS) + 1;
        editor.putInt(KEY_COUNT_OPEN_APP, count);
        editor.apply();
    }

    /**
     * Returns true when the stored count is even. That is the case before increaseOpenAppCount has
     * ever run (count 0) and whenever the count is 2, so the splash ad is due every other time the
     * counter advances.
     */
    public boolean shouldShowSplashAds() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(KEY_COUNT_OPEN_APP, Context.MODE_PRIVATE);
        int count = sharedPreferences.getInt(KEY_COUNT_OPEN_APP, 0);
        int openAppCount = count % CIRCLE_SPLASH_ADS;
        return (openAppCount % CIRCLE_SPLASH_ADS) == 0;
    }

    /**
     * Loads a Facebook interstitial with the splash checks applied and shows it as soon as it
     * loads. Load errors are only logged.
     */
    public void showSplashAds() {
        if (shouldShowSplashAds()) {

                final com.facebook.ads.InterstitialAd interstitialFbAd = new com.facebook.ads.InterstitialAd(mContext, fbInterstitial);

            interstitialFbAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("Ads", "Error full fb " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    interstitialFbAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            interstitialFbAd.loadAd();
        }
    }

}
