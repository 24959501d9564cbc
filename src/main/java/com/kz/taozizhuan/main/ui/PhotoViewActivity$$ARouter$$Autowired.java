/*
 * Fills PhotoViewActivity's imgs and page from the current intent. imgs is read as a serializable
 * extra and cast, so it is null when the extra is absent. page keeps its present value when its
 * extra is missing.
 */
package com.kz.taozizhuan.main.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhotoViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhotoViewActivity substitute = (PhotoViewActivity)target;
    substitute.imgs = (java.util.ArrayList<java.lang.String>) substitute.getIntent().getSerializableExtra("imgs");
    substitute.page = substitute.getIntent().getIntExtra("page", substitute.page);
  }
}
