/*
 * Downloads one URL with Apache HttpClient into the target path plus ".tmp", and renames it to the
 * target path only when the server answers 200 and the body is fully written. doTask runs the
 * request and copies the body in 4096-byte reads. It reports through setState, onLoading and
 * onFinished, which post messages to a Handler on the main looper; that handler passes each
 * message to the registered HttpDownloadHandler listeners while holding the list's lock. Finish
 * codes are the HTTP status, -1 for errors, and -2 for cancellation or a directory that could not
 * be made. cancelTask shuts the client down so that a blocked read fails and the copy stops.
 */
package com.ixvavex.task;

import android.os.Handler;
import android.os.Message;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.ixvavex.AppApplication;
import com.ixvavex.model.SongInfo;
import com.ixvavex.util.ExceptionLogUtil;
import com.ixvavex.util.LogUtils;
import com.ixvavex.utils.LockFactory;
import com.task.Task;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpFileDownloadTask extends Task
{
    public static final String TAG = "HttpFileDownloadTask";
    /**
     * These values reach listeners through onFileStateChanged; cancelTask sets INIT, doTask sets
     * DOWNLOADING, and onFinished sets DOWNLOAD_FINISH.
     */
    public final static int STATE_INIT = 0;
    public final static int STATE_DOWNLOAD_FINISH = 1;
    public final static int STATE_DOWNLOADING = 2;
    public final static int STATE_WAIT = 3;
    /**
     * Message code for state changes, kept apart from the codes 1 (finish) and 2 (progress) that
     * MyHandle also dispatches.
     */
    private final static int STATE_CHANGE = 0x1000;
    private String _url;

    /**
     * Created lazily on the first addHandler call, and used as its own monitor so that changes to
     * it do not interleave with the dispatch loops in MyHandle.
     */
    private List<HttpDownloadHandler> _handlers;
    private Handler _EventHandler;
    /**
     * Holds the ".tmp" path while downloading, and is rewritten to the final absolute path after a
     * successful rename or when the final file already exists; the finish callback reports
     * whichever value it holds then.
     */
    private String _savePath;
    private int _id;
    private boolean _overWrite;
    public SongInfo _songInfo;
    /**
     * Kept so that cancelTask, running on another thread, can shut down the connection manager of
     * the request in flight.
     */
    private DefaultHttpClient mHttpClient;
    private int mState = STATE_INIT;
    /**
     * Set from Content-Length cast to int, so an unknown length (negative) stays negative and
     * lengths above Integer.MAX_VALUE wrap.
     */
    private int total;
    private int mCurrent;

    public int getTotal()
    {
        return total;
    }

    public int getCurrent()
    {
        return mCurrent;
    }

    /**
     * The list is created outside any lock, then the add happens under the list's monitor.
     */
    public void addHandler(HttpDownloadHandler handler)
    {
        if (_handlers == null)
        {
            _handlers = new ArrayList<HttpDownloadHandler>();
        }
        synchronized (_handlers)
        {
            _handlers.add(handler);
        }
    }

    public void removeHandler(HttpDownloadHandler handler)
    {
        if (_handlers != null)
        {
            synchronized(_handlers)
            {
                _handlers.remove(handler);
            }
        }
    }

    public void removeAllHandlers()
    {
        if (_handlers != null)
        {
            synchronized (_handlers)
            {
                _handlers.clear();
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so callers iterating it should synchronize on it
     * as this class does.
     */
    public List<HttpDownloadHandler> getHandlers()
    {
        return _handlers;
    }

    /**
     * Marks the task cancelled first, so that doTask's isCancel checks and the exception caused by
     * the shutdown both map to result -2.
     */
    @Override
    public void cancelTask()
    {
        super.cancelTask();
        if (mHttpClient != null)
        {
            try {
                mHttpClient.getConnectionManager().shutdown();
            } catch (Exception e) {}
        }
        setState(STATE_INIT);
    }

    public int getId()
    {
        return _id;
    }

    public String getUrl()
    {
        return _url;
    }

    public HttpFileDownloadTask(String url, String savePath)
    {
        this(url, savePath, false, 0);
    }

    /**
     * The ".tmp" suffix is always appended, e.g. "/x/song.mp3" becomes "/x/song.mp3.tmp", and
     * doTask strips exactly four characters to get back the final name. The Handler is built on
     * the application's main looper, so the application context must already be available.
     */
    public HttpFileDownloadTask(String url, String savePath, boolean overWrite, int id)
    {
        _url = url;
        _savePath = savePath + ".tmp";
        _overWrite = overWrite;
        _id = id;
        _EventHandler = new MyHandle();
    }

    public HttpFileDownloadTask(String url, String savePath, int id)
    {
        this(url, savePath, false, id);
    }

    private boolean isHandlerEmpty()
    {
        if (_handlers == null || (_handlers != null && _handlers.size() <= 0))
        {
            return true;
        }
        return false;
    }

    /**
     * Records the state and posts a STATE_CHANGE message only when listeners are registered; arg1
     * carries the task id and arg2 the new state.
     */
    public void setState(int state)
    {
        mState = state;
        LogUtils.e(TAG, "state:%d", state);
        if (_EventHandler != null && !isHandlerEmpty())
        {
            Message msg = new Message();
            msg.what = STATE_CHANGE;
            msg.arg1 = _id;
            msg.arg2 = state;
            _EventHandler.sendMessage(msg);
        }
    }

    @Override
    protected void doTask()
    {
        int result = -1;
        InputStream in = null;
        BufferedOutputStream fos = null;
        File f = null;
        ReentrantReadWriteLock.WriteLock writeLock = null;
        // A task cancelled before it starts returns without sending any finish message.
        if (isCancel())
        {
            return;
        }
        LogUtils.d(TAG, "downloading _url:" + _url + ",id:" + _id);
        f = new File(_savePath);
        // An existing final file is reported as 200 without downloading; a leftover temporary
        // file is written over.
        File done = new File(_savePath.substring(0, _savePath.length() - 4));
        if (!_overWrite && done.exists())
        {
            _savePath = done.getAbsolutePath();
            onFinished(HttpURLConnection.HTTP_OK);
            return;
        }
        // getParent returns null for a bare file name such as "a.mp3.tmp", which is rejected here
        // by throwing instead of reporting a result code.
        String dir = f.getParent();
        if (dir == null)
        {
            throw new IllegalArgumentException("path name illegal:" + _savePath);
        }
        File d = new File(dir);
        if (!d.exists())
        {
            // mkdir creates only the last directory level, so a missing ancestor makes it fail and
            // the task finishes with -2.
            if (!d.mkdir())
            {
                LogUtils.e(TAG, "make dir[%s] failed!", dir);
                onFinished(-2);
                return;
            }
        }
        writeLock = LockFactory.createWriteLock(_savePath);
        try
        {
            setState(STATE_DOWNLOADING);
            // An initial progress event with current 0 is sent before the request starts.
            onLoading(111L, 0L);
            // The write lock is taken inside the try so that the outer finally releases it on
            // every path out of the request and copy.
            writeLock.lock();
            // A non-http URL leaves the try here; the finally still unlocks, but this return also
            // skips onFinished, so no finish message is sent.
            if (!_url.startsWith("http"))
            {
                return;
            }
            HttpGet httpRequest = new HttpGet(_url);
            DefaultHttpClient httpClient = new DefaultHttpClient();
            mHttpClient = httpClient;
            HttpResponse httpResponse = FirebasePerfHttpClient.execute(httpClient, httpRequest);
            // any other status code is reported to the handlers as is
            result = httpResponse.getStatusLine().getStatusCode();
            if (result == HttpURLConnection.HTTP_OK)
            {
                HttpEntity entity = httpResponse.getEntity();
                if (entity != null)
                {
                    try
                    {
                        long contentLength = entity.getContentLength();
                        fos = new BufferedOutputStream(new FileOutputStream(f));
                        in = new BufferedInputStream(entity.getContent());
                        // Checked after the streams are opened, so a cancel that lands during the
                        // request is caught before any bytes are copied.
                        if (isCancel())
                        {
                            throw new CancelException("user is cancel");
                        }
                        total = (int)contentLength;
                        byte buffer[] = new byte[4096];
                        long current = 0;
                        int reads = 0;
                        LogUtils.e(TAG, "write data begin:" + this);
                        // Each chunk is written before the cancel check, so a cancel leaves a
                        // partial temp file, which the catch below deletes.
                        while ((reads = in.read(buffer)) != -1)
                        {
                            fos.write(buffer, 0, reads);
                            if (isCancel())
                            {
                                throw new CancelException("user is cancel");
                            }
                            current += reads;
                            // One progress event per read of at most 4096 bytes; a 10000-byte body
                            // sends at least three events, the last with current 10000.
                            onLoading(contentLength, current);
                        }
                        fos.flush();
                        // Repeated after the flush so that listeners get a final event, even for
                        // an empty body where the loop never runs and current stays 0.
                        onLoading(contentLength, current);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        f.delete();
                        if (e instanceof CancelException || isCancel())
                        {
                            result = -2;
                        }
                        else
                        {
                            ExceptionLogUtil.logException(e);
                            result = -1;
                        }
                    }
                    finally
                    {
                        if (in != null)
                        {
                            try
                            {
                                in.close();
                            } catch (Exception e) {}
                        }
                        if (fos != null)
                        {
                            try
                            {
                                fos.close();
                            } catch (Exception e) {}
                        }
                        try
                        {
                            // The shutdown happens in both this finally and the outer one; each
                            // call swallows exceptions, so the second call is harmless.
                            httpClient.getConnectionManager().shutdown();
                        } catch (Exception e) {}
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Failures outside the body copy, such as a failed request, report -1, or -2 after a
            // cancel.
            f.delete();
            result = isCancel() ? -2 : -1;
        }
        finally
        {
            if (mHttpClient != null)
            {
                try
                {
                    mHttpClient.getConnectionManager().shutdown();
                } catch (Exception e) {}
            }
            writeLock.unlock();
            LogUtils.d(TAG, "_url:" + _url + ",id:" + _id);
        }
        // The rename's boolean result is ignored; _savePath takes the final path whether or not
        // the rename succeeded.
        if (result == HttpURLConnection.HTTP_OK)
        {
            // drop the ".tmp" suffix
            File f2 = new File(_savePath.substring(0, _savePath.length() - 4));
            f.renameTo(f2);
            _savePath = f2.getAbsolutePath();
        }
        onFinished(result);
    }

    /**
     * The state change is posted before the finish message on the same looper, so listeners see
     * DOWNLOAD_FINISH before onFileDownloadFinish.
     */
    private void onFinished(int ret)
    {
        LogUtils.d(TAG, "doTask:%s,ret:%d", _url, ret);
        setState(STATE_DOWNLOAD_FINISH);
        if (_EventHandler != null && !isHandlerEmpty())
        {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = this;
            msg.arg1 = _id;
            msg.arg2 = ret;
            _EventHandler.sendMessage(msg);
        }
    }

    /**
     * The progress message carries no id; MyHandle adds this task's _id when dispatching.
     */
    private void onLoading(long total, long current)
    {
        mCurrent = (int)current;
        if (_EventHandler != null && !isHandlerEmpty())
        {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = new long[] { total, current };
            _EventHandler.sendMessage(msg);
        }
    }

    /**
     * Bound to the main looper, so every listener callback runs on the UI thread, whatever thread
     * doTask ran on.
     */
    class MyHandle extends Handler
    {
        public MyHandle()
        {
            super(AppApplication.getContext().getMainLooper());
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (_handlers != null && _handlers.size() > 0)
            {
                if (msg.what == 1)
                {
                    // The url and save path are read from the task at dispatch time, so they
                    // reflect the final _savePath set just before onFinished.
                    HttpFileDownloadTask ft = (HttpFileDownloadTask)msg.obj;
                    synchronized (_handlers)
                    {
                        for (int i = 0; i < _handlers.size(); ++i)
                        {
                            _handlers.get(i).onFileDownloadFinish(msg.arg1, msg.arg2, ft._url, ft._savePath);
                        }
                    }
                }
                else if (msg.what == 2)
                {
                    // Progress messages still queued when the task is cancelled are dropped here
                    // instead of being delivered.
                    if (isCancel())
                    {
                        return;
                    }
                    long[] arrays = (long[])msg.obj;
                    synchronized (_handlers)
                    {
                        for (HttpDownloadHandler handler : _handlers)
                        {
                            handler.onFileDownLoading(_id, arrays[0], arrays[1], _url);
                        }
                    }
                }
                else if (msg.what == STATE_CHANGE)
                {
                    LogUtils.e(TAG, "STATE_CHANGE");
                    synchronized (_handlers)
                    {
                        for (HttpDownloadHandler handler : _handlers)
                        {
                            handler.onFileStateChanged(msg.arg1, msg.arg2, _url);
                        }
                    }
                }
            }
            else
            {
                // With no listeners the message is only logged; it is not kept for listeners added
                // later.
                LogUtils.e(TAG, "onFileDownloadFinish,not found callback,maybe callback is dead!");
            }
        }
        
    }
    
    /**
     * In onFileDownloadFinish, ret is the HTTP status on completion, -1 on error, or -2 on cancel
     * or directory failure; savePath is the final path on success.
     */
    public interface HttpDownloadHandler
    {
        public void onFileDownloadFinish(int id, int ret, String url, String savePath);

        public void onFileDownLoading(int id, long total, long current, String url);
        
        public void onFileStateChanged(int id, int state, String url);
    }
    
    /**
     * Thrown from inside the copy loop to leave it on cancellation; the catch turns it into result
     * -2.
     */
    public static class CancelException extends Exception
    {
        public CancelException()
        {
            super();
        }

        public CancelException(String detailMessage, Throwable throwable)
        {
            super(detailMessage, throwable);
        }

        public CancelException(String detailMessage)
        {
            super(detailMessage);
        }

        public CancelException(Throwable throwable)
        {
            super(throwable);
        }

    }
    
}
