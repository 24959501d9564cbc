/*
 * Copies routing arguments into a ReissueSignActivity: inject looks up ARouter's
 * SerializationService and then writes the launching intent's "signId" string extra straight into
 * the activity's signId field.
 */
package com.kz.taozizhuan.main.ui.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReissueSignActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ReissueSignActivity substitute = (ReissueSignActivity)target;
    substitute.signId = substitute.getIntent().getStringExtra("signId");
  }
}
