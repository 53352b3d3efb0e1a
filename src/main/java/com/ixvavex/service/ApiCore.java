package com.ixvavex.service;

/********************************************************
 ClassName:ApiCore.java
 Description:APP内部接口协议
 ********************************************************/
public interface ApiCore {
}
