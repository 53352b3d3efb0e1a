/*
 * ARouter injection hook that fetches a SerializationService from ARouter. It then overwrites the
 * target activity's mCurrentUid with the intent's "uid" int extra, keeping the field's current
 * value when that extra is absent.
 */
package com.ixvavex.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivateChatDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivateChatDetailsActivity substitute = (PrivateChatDetailsActivity)target;
    substitute.mCurrentUid = substitute.getIntent().getIntExtra("uid", substitute.mCurrentUid);
    }
  }
