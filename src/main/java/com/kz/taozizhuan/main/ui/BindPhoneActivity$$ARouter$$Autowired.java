/*
 * Fills the @Autowired fields of BindPhoneActivity from the Intent that launched it when ARouter
 * injection runs.
 */
package com.kz.taozizhuan.main.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindPhoneActivity substitute = (BindPhoneActivity)target;
    // Each field takes the Intent extra with the same key, and a missing extra leaves it null.
    substitute.userInfo = substitute.getIntent().getStringExtra("userInfo");
    substitute.phone = substitute.getIntent().getStringExtra("phone");
    substitute.oaid = substitute.getIntent().getStringExtra("oaid");
  }
}
