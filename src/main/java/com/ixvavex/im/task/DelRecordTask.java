/*
 * Wraps the deletion of one chat message as a task: the owner uid and message are captured at
 * construction, and doTask hands both to the record helper's deleteChatInfo.
 */
package com.ixvavex.im.task;

import com.ixvavex.im.model.ChatInfo;
import com.ixvavex.im.utils.ChatRecordHelper;
import com.task.Task;

public class DelRecordTask extends Task {

    private int meUid;

    private ChatInfo info;

    public DelRecordTask(int meUid, ChatInfo info) {
        super(4084);
        this.meUid = meUid;
        this.info = info;
    }

    @Override
    protected void doTask() {
        ChatRecordHelper.getInstance().deleteChatInfo(meUid, info);
    }
}
