/*
 * Fills a WebViewActivity's mUrl from the launching intent's "ACTION_WEBVIEW_URL" string extra
 * when ARouter injects it, after first looking up the router's serialization service.
 */
package com.ixvavex.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebViewActivity substitute = (WebViewActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("ACTION_WEBVIEW_URL");
  }
}
