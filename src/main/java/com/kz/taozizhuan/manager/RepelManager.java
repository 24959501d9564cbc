/*
 * Keeps one ad-plan bean in shared preferences under a single key, written or cleared only when
 * isRepel is 1.
 */
package com.kz.taozizhuan.manager;

import com.kz.base.sp.SPUtils;
import com.kz.taozizhuan.cpa.model.CpaDetailBean;

public class RepelManager {
    public static void saveRepelData(int isRepel, CpaDetailBean.AdplansBean adplansBean) {
        if (isRepel == 1) {
            SPUtils.getInstance().save("is_repel_bean", adplansBean);
        }
    }
    public static void clearRepelData(int isRepel) {
        if (isRepel == 1) {
            SPUtils.getInstance().save("is_repel_bean", null);
        }
    }
    public static CpaDetailBean.AdplansBean getRepelBean() {
        // Reads the key whatever the flag, returning what was last saved there.
        return (CpaDetailBean.AdplansBean) SPUtils.getInstance().getBean("is_repel_bean", CpaDetailBean.AdplansBean.class);
    }
}
