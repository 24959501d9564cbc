/*
 * Fills the task detail screen's id field from the launching Intent's "id" int extra when ARouter
 * injects the target, after fetching the SerializationService.
 */
package com.kz.taozizhuan.cpr.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CprTaskDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CprTaskDetailActivity substitute = (CprTaskDetailActivity)target;
    // A missing extra leaves the field's current value.
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
