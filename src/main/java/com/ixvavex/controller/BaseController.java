package com.ixvavex.controller;

import de.greenrobot.event.EventBus;

public class BaseController {
    protected EventBus bus;

    public BaseController() {
        this.bus = EventBus.getDefault();
    }
}
