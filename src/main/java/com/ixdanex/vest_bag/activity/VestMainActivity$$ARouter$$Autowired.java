/*
 * Copies the "position" int extra of a VestMainActivity's intent into its position field when
 * ARouter injects that activity.
 */
package com.ixdanex.vest_bag.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VestMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VestMainActivity substitute = (VestMainActivity)target;
    // A missing extra keeps the field's current value, because that value is passed as the
    // default.
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
