/*
 * Runs one page load of a two-party conversation as a task, forwarding the owner uid, peer uid,
 * page index and page size to the record helper's loadMsg.
 */
package com.ixvavex.im.task;

import com.ixvavex.im.utils.ChatRecordHelper;
import com.task.Task;

public class LoadRecordTask extends Task {


    /**
     * Default page size; ChatRecordHelper also reads it to cap how many queued records one load
     * hands out.
     */
    public static int listCount = 15;

    ChatRecordHelper mRecordHelper;
    private int meUid;
    private int pageIndex;
    private int otherUid;

    private int pageCount = listCount;

    public LoadRecordTask(int meUid, int otherUid, int index) {
        super(4020);
        this.meUid = meUid;
        this.pageIndex = index;
        this.otherUid = otherUid;
    }

    public LoadRecordTask(int meUid, int otherUid, int index, int count) {
        super(4020);
        this.meUid = meUid;
        this.pageIndex = index;
        this.otherUid = otherUid;
        this.pageCount = count;
    }

    @Override
    protected void doTask() {
        // The helper is fetched on the first run, so createInstance must already have run;
        // otherwise getInstance is null here.
        if (mRecordHelper == null){
            mRecordHelper = ChatRecordHelper.getInstance();
        }
        mRecordHelper.loadMsg(meUid, otherUid, pageIndex, pageCount);
    }

}
