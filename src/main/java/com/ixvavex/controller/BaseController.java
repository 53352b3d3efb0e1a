package com.ixvavex.controller;

import de.greenrobot.event.EventBus;

public class BaseController {
    protected EventBus bus;

    public BaseController() {
        this.bus = EventBus.getDefault();
    }

    /**
     * Releases what the controller holds once its screen is gone. Subclasses override it.
     */
    public void gc() {
    }
}
