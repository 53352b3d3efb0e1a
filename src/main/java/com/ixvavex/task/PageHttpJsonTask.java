/*
 * Adds a page number to an HttpJsonTask. The task registers itself as its own response handler and
 * forwards each JSON response, tagged with the page it holds, to an optional
 * PageHttpThreadResponseHandler. Without that listener, responses are discarded.
 */
package com.ixvavex.task;

import com.task.HttpJsonTask;

import org.json.JSONObject;

public class PageHttpJsonTask extends HttpJsonTask implements HttpJsonTask.HttpThreadResponseHandler
{
    private int page;
    private PageHttpThreadResponseHandler mHandler;

    public PageHttpJsonTask(int page)
    {
        super();
        init(page);
    }

    public PageHttpJsonTask(int taskId, String url, int page)
    {
        super(taskId, url);
        init(page);
    }

    public PageHttpJsonTask(int taskId, String url, String userName, String passwd, int page)
    {
        super(taskId, url, userName, passwd);
        init(page);
    }

    private void init(int page)
    {
        // Every constructor goes through here, so the task always handles its own responses;
        // calling setHandler with another handler afterwards would bypass the page listener.
        setHandler(this);
        this.page = page;
    }

    public void setPage(int page)
    {
        this.page = page;
    }

    public void setPageHttpThreadResponseHandler(PageHttpThreadResponseHandler handler)
    {
        mHandler = handler;
    }

    @Override
    public void onThreadHttpTaskResponse(int cmd, int retCode, JSONObject jo)
    {
        // page is read when the response arrives, so calling setPage after the task has started
        // changes the number reported.
        if (mHandler != null)
        {
            mHandler.onPageThreadHttpTaskResponse(page, cmd, retCode, jo);
        }
    }

    public interface PageHttpThreadResponseHandler
    {
        public void onPageThreadHttpTaskResponse(int page, int cmd, int retCode, JSONObject jo);
    }

}
