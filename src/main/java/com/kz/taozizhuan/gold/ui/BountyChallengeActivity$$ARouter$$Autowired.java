/*
 * Fills BountyChallengeActivity's @Autowired id from the launching Intent's int extra "id",
 * keeping the field's current value when that extra is absent.
 */
package com.kz.taozizhuan.gold.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BountyChallengeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BountyChallengeActivity substitute = (BountyChallengeActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
  }
}
