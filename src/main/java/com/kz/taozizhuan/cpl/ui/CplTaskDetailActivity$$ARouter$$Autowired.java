/*
 * Copies the "id" and "package_name" intent extras into a CplTaskDetailActivity; id keeps its
 * current value when the extra is absent, while package_name becomes null.
 */
package com.kz.taozizhuan.cpl.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CplTaskDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CplTaskDetailActivity substitute = (CplTaskDetailActivity)target;
    substitute.id = substitute.getIntent().getIntExtra("id", substitute.id);
    substitute.package_name = substitute.getIntent().getStringExtra("package_name");
  }
}
