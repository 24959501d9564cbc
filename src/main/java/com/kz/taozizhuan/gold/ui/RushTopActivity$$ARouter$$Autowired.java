/*
 * Copies the intent extra "id" into RushTopActivity.id on injection; if the extra is absent, the
 * field keeps its current value, 0 unless set earlier.
 */
package com.kz.taozizhuan.gold.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RushTopActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RushTopActivity substitute = (RushTopActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
