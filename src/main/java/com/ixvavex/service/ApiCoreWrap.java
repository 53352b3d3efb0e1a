package com.ixvavex.service;

import android.os.Binder;

/********************************************************
 ClassName:ApiCoreWrap.java
 Description:APP内部接口实现
 ********************************************************/
public class ApiCoreWrap extends Binder implements ApiCore {
}
