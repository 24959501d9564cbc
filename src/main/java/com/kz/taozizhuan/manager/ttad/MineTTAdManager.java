/*
 * Loads and plays a rewarded video ad through the ad SDK and reports the outcome to a listener.
 * loadAd builds an AdSlot from the code id and screen size. It plays the ad from
 * onRewardVideoCached once the video is stored locally, and it records the verify result so that
 * onAdClose calls onRewardVerify only for a confirmed reward. The static isEntered flag blocks a
 * second load while one is running. Only a load error or an ad close clears it.
 */
package com.kz.taozizhuan.manager.ttad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.hjq.toast.ToastUtils;
import com.kz.base.kit.Kits;
import com.kz.base.log.MineLog;

public class MineTTAdManager {

    /**
     * Reset to false on each load so that a verified earlier ad does not count for this one.
     */
    private static boolean mRewardVerify;

    public interface onRewardVerifyListener {
        void onRewardVerify();

        void onError(String message);
    }

    private static boolean isEntered = false;

    public static void loadAd(Activity activity, String codeId, onRewardVerifyListener listener) {
        if (activity == null) {
            return;
        }

        // A call made while a load or playback is running returns silently and does not call the
        // listener.
        if (isEntered) {
            return;
        }
        isEntered = true;
        TTAdNative adNative = TTAdManagerHolder.get().createAdNative(activity);
        mRewardVerify = false;

        if (adNative == null) {
            //为null说明SDK尚未初始化
            throw new ExceptionInInitializerError("请先初始化广告");
        }

        //创建广告请求参数AdSlot
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(Kits.Dimens.getScreenWidth(), Kits.Dimens.getScreenHeight())
                .setOrientation(1)
                .build();

        //请求广告，广告缓存完成后播放
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            // Holds the ad between the load callback and the cached callback. It is nulled after
            // play so the callback keeps no reference to it.
            private TTRewardVideoAd mttRewardVideoAd;

            @Override
            public void onError(int code, String message) {
                MineLog.d("sjk","code"+code+"..."+"message"+message);
                isEntered = false;
                ToastUtils.show("奖励暂时发放完了，请稍后再来！");
                listener.onError("奖励暂时发放完了，请稍后再来！");
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                // Plays the ad saved earlier by onRewardVideoAdLoad.
                openAd(activity, mttRewardVideoAd);
                mttRewardVideoAd = null;
            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Cleared here so a new loadAd can run once the ad has closed.
                        isEntered = false;
                        // A close without verification calls neither listener method.
                        if (mRewardVerify) {
                            listener.onRewardVerify();
                        }
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // This reports an error but leaves isEntered set.
                        listener.onError("奖励暂时发放完了，请稍后再来！");
                        ToastUtils.show("播放失败,稍后重试");
                    }

                    //奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String message) {
                        // Only the flag is kept; the amount, name, code and message are ignored.
                        mRewardVerify = rewardVerify;
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip reports an error, and the reward on close still depends on
                        // mRewardVerify.
                        listener.onError("广告观看完毕才可以得到奖励哦！");
                    }

                });
            }
        });
    }


    public static void openAd(final Activity activity, TTRewardVideoAd ad) {
        ad.showRewardVideoAd(activity);
    }

}
