/*
 * Sends a file as a multipart body part in 1024-byte chunks, passing the running byte count and
 * the total to a progress listener after each chunk. The two-argument writeTo ignores its mode and
 * streams the same bytes.
 */
package com.http;

import com.ixvavex.template.OnProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.FileBody;

public class FileBodyWithProgress extends FileBody {
    private static final String TAG = "FileBodySomeProgress";
    private static final boolean debug = true;
    protected File file;
    private OnProgressListener<Long, Long> mOnProgressListener;

    public FileBodyWithProgress(File file, OnProgressListener<Long, Long> onProgressListener) {
        super(file);
        this.file = file;
        mOnProgressListener = onProgressListener;
    }

    /**
     * The total comes from available(), which for a fresh FileInputStream is the file's remaining
     * bytes. The listener must be non-null and is called after every 1024-byte chunk. Write errors
     * are logged and rethrown.
     */
    @Override
    public void writeTo(OutputStream out) throws IOException {
        InputStream in = new FileInputStream(this.file);
        try {
            byte[] tmp =  new byte[1024];
            long count = 0;
            long total = in.available();
            int len;
            while((len = in.read(tmp)) != -1) {
                out.write(tmp, 0, len);
                // count is cumulative, so the listener gets bytes written so far, not the size of
                // the chunk.
                count += len;
                mOnProgressListener.onProgress(count, total);
            }
            out.flush();
        }catch(Exception e)
        {
            e.printStackTrace();
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e);
        } finally {
            // The stream is closed on both success and error.
            in.close();
        }

    }

    /**
     * mode is ignored, so every caller gets the same progress-reporting stream.
     */
    public void writeTo(OutputStream out, int mode) throws IOException
    {
        writeTo(out);
    }
}
