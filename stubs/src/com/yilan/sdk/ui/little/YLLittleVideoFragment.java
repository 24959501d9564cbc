/*
 * Stand-in for the Yilan video SDK's YLLittleVideoFragment (com.yilan.sdk.ui.little): a plain
 * page with a placeholder instead of a player. While it is resumed and not hidden it reports the
 * registered OnPlayerCallBack as playing (onStart, then onResume), and onPause when it is hidden
 * or paused. Not the real library.
 */
package com.yilan.sdk.ui.little;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.yilan.sdk.player.ylplayer.YLPlayerConfig;
import com.yilan.sdk.player.ylplayer.callback.OnPlayerCallBack;

public class YLLittleVideoFragment extends Fragment {

    private static final String VIDEO_ID = "placeholder";

    private boolean started;
    private boolean playing;

    public static YLLittleVideoFragment newInstance() {
        return new YLLittleVideoFragment();
    }

    public static void preloadVideo() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("视频占位");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            play();
        }
    }

    @Override
    public void onPause() {
        pause();
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pause();
        } else if (isResumed() && !isHidden()) {
            play();
        }
    }

    private void play() {
        OnPlayerCallBack callBack = YLPlayerConfig.config().getPlayerCallBack();
        if (playing || callBack == null) {
            return;
        }
        playing = true;
        if (started) {
            callBack.onResume(VIDEO_ID, "", "");
        } else {
            started = true;
            callBack.onStart(VIDEO_ID, "", "");
        }
    }

    private void pause() {
        OnPlayerCallBack callBack = YLPlayerConfig.config().getPlayerCallBack();
        if (!playing || callBack == null) {
            return;
        }
        playing = false;
        callBack.onPause(VIDEO_ID, "", "false");
    }
}
