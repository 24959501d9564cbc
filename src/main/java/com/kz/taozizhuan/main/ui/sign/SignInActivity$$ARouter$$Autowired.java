/*
 * Fills the signId field of a SignInActivity from the "signId" string extra on its launching
 * intent, and looks up ARouter's SerializationService first; inject casts its target, so it must
 * be a SignInActivity.
 */
package com.kz.taozizhuan.main.ui.sign;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SignInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SignInActivity substitute = (SignInActivity)target;
    substitute.signId = substitute.getIntent().getStringExtra("signId");
  }
}
