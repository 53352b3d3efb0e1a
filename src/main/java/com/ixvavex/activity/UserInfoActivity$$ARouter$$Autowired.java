/*
 * Copies the "uid" intent extra into UserInfoActivity.mUserId when ARouter injects the target, and
 * keeps the field's current value when the extra is absent.
 */
package com.ixvavex.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserInfoActivity substitute = (UserInfoActivity)target;
    substitute.mUserId = substitute.getIntent().getIntExtra("uid", substitute.mUserId);
  }
}
