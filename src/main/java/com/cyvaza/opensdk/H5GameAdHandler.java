/*
 * Gives the game's ad listener a one-shot way to report an ad's outcome to its AdPlayer.
 * reportFail and reportSuccess share the isReturned flag, so only the first report of either kind
 * reaches the player; later reports just log a warning.
 */
package com.cyvaza.opensdk;

import android.content.Context;

import com.cyvaza.sdk.AdPlayer;
import com.cyvaza.sdk.Logger;

public class H5GameAdHandler {

    public final Context context;

    public final AdPlayer adPlayer;

    public boolean isReturned;

    public H5GameAdHandler(Context context, AdPlayer adPlayer) {
        this.context = context;
        this.adPlayer = adPlayer;
    }

    private boolean notReturned() {
        if (isReturned) {
            Logger.warn("H5GameSdk", "您已经返回过结果，不能再次返回！");
            return false;
        } else {
            isReturned = true;
        }
        return true;
    }

    public Context getGameContext() {
        return context;
    }


    /**
     * 播放失败时调用
     */
    public void reportFail(String reason) {
        if (notReturned()) {
            adPlayer.onPlayFailed(reason);
        }
    }

    /**
     * 播放成功时调用
     */
    public void reportSuccess() {
        if (notReturned()) {
            adPlayer.onPlaySuccess();
        }
    }


}
