/*
 * Part of the stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not the real library.
 * Ads are placeholders and every callback comes on the main thread: a splash ad is a plain view
 * that reports onAdShow once attached and onAdTimeOver 3 s later; a rewarded video loads, caches
 * and, when shown, plays through to onAdShow, onVideoComplete, onRewardVerify(true, ...) and
 * onAdClose.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

class PlaceholderAdNative implements TTAdNative {

    private static final long SPLASH_SHOW_MS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());

    private final Context context;

    PlaceholderAdNative(Context context) {
        this.context = context;
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new SplashAd());
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        final RewardVideoAd ad = new RewardVideoAd();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(ad);
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoCached();
            }
        });
    }

    private class SplashAd implements TTSplashAd {
        private TextView view;
        private AdInteractionListener listener;

        private final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        };

        private final Runnable show = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(view, getInteractionType());
                }
                main.postDelayed(timeOver, SPLASH_SHOW_MS);
            }
        };

        @Override
        public View getSplashView() {
            if (view == null) {
                view = new TextView(context);
                view.setText("广告占位");
                view.setTextColor(Color.WHITE);
                view.setTextSize(24);
                view.setGravity(Gravity.CENTER);
                view.setBackgroundColor(Color.parseColor("#FF8A3D"));
                view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        main.post(show);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        main.removeCallbacks(show);
                        main.removeCallbacks(timeOver);
                    }
                });
            }
            return view;
        }

        @Override
        public int getInteractionType() {
            return TTAdConstant.INTERACTION_TYPE_BROWSER;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }
    }

    private class RewardVideoAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            final RewardAdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onAdShow();
                    l.onVideoComplete();
                    l.onRewardVerify(true, 0, "", 0, "");
                    l.onAdClose();
                }
            });
        }
    }
}
