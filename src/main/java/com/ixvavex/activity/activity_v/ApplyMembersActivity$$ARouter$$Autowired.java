/*
 * Copies the "roomId" and "roomName" string extras from the launching Intent into the public
 * fields of the ApplyMembersActivity passed in when ARouter injects it. Any other target type
 * fails the cast.
 */
package com.ixvavex.activity.activity_v;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyMembersActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up from ARouter on every injection. Only plain String extras are read below.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyMembersActivity substitute = (ApplyMembersActivity)target;
    substitute.roomId = substitute.getIntent().getStringExtra("roomId");
    substitute.roomName = substitute.getIntent().getStringExtra("roomName");
  }
}
