/*
 * Copies the launching intent's "id" int extra into the id field of the CpaTaskDetailActivity
 * passed in as the target.
 */
package com.kz.taozizhuan.cpa.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CpaTaskDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CpaTaskDetailActivity substitute = (CpaTaskDetailActivity)target;
        // The field's current value is the default, so a missing extra leaves id unchanged.
        substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);

    }
}
