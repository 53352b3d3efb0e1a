/*
 * Copies the familyId and familyName string extras from FamilyManagerApplyMembersActivity's launch
 * Intent into its @Autowired fields when ARouter injects it, after looking up the
 * SerializationService.
 */
package com.ixvavex.family.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FamilyManagerApplyMembersActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FamilyManagerApplyMembersActivity substitute = (FamilyManagerApplyMembersActivity)target;
    // getStringExtra gives null when an extra is absent, so the field becomes null.
    substitute.familyId = substitute.getIntent().getStringExtra("familyId");
    substitute.familyName = substitute.getIntent().getStringExtra("familyName");
  }
}
