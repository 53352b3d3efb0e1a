/*
 * Runs the inherited HttpJsonTask request after calling commit on the shared HistoryRecorder, so
 * every search request first commits recorded history.
 */
package com.ixvavex.task;

import com.ixvavex.util.HistoryRecorder;
import com.ixvavex.util.LogUtils;
import com.task.HttpJsonTask;

public class SearchHttpTask extends HttpJsonTask
{
    public SearchHttpTask(int taskId, String url, String userName, String passwd)
    {
        super(taskId, url, userName, passwd);
    }

    public SearchHttpTask(int taskId, String url)
    {
        super(taskId, url);
    }

    public SearchHttpTask()
    {
        super();
    }

    @Override
    protected void doTask()
    {
        LogUtils.d("HttpJsonTask", "SearchHttpTask do task");
        // Committed before the request, so it happens even if the request fails.
        HistoryRecorder.get().commit();
        super.doTask();
    }

}
