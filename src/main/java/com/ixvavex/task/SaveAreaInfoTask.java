/*
 * Reads the bundled area.txt asset line by line, turns each line into an area id and name, and
 * replaces the content provider's area table with them in one bulk insert. When the write
 * finishes, a configuration flag records that area info has been set up. Any failure is logged and
 * leaves the table untouched, because rows are only written after the whole file parses.
 */
package com.ixvavex.task;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.res.AssetManager;
import android.net.Uri;

import com.database.HtProvider;
import com.ixvavex.AppApplication;
import com.ixvavex.Configure;
import com.ixvavex.util.ExceptionLogUtil;
import com.task.Task;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SaveAreaInfoTask extends Task
{
    public SaveAreaInfoTask()
    {
        super(TaskConst.SAVE_AREA_INFO_TASK);
    }

    @Override
    public void doTask()
    {
        AssetManager ams = AppApplication.getContext().getAssets();
        InputStream is = null;
        try
        {
            is = ams.open("area.txt");
            BufferedInputStream bis = new BufferedInputStream(is);
            BufferedReader reader = new BufferedReader(new InputStreamReader(bis));
            String line;
            List<ContentValues> cvs = new ArrayList<ContentValues>();
            while ((line = reader.readLine()) != null)
            {
                // Only the first two comma-separated fields are used; a line without a comma
                // throws an index exception, which aborts the whole import before any row is
                // saved.
                String[] strs = line.split(",");
                ContentValues cv = new ContentValues(2);
                cv.put("area_id", strs[0]);
                cv.put("area_name", strs[1]);
                cvs.add(cv);
            }
            // An empty file leaves the existing table and the init flag unchanged.
            if (cvs.size() > 0)
            {
                saveAreas(cvs);
                cvs.clear();
            }
        }
        catch (Exception e)
        {
            ExceptionLogUtil.logException(e);
        }
        finally
        {
            if (is != null)
            {
                try
                {
                    is.close();
                }
                catch (IOException e)
                {
                    ExceptionLogUtil.logException(e);
                }
            }
        }
    }

    /**
     * Deletes every existing row before the bulk insert, so the table ends up holding exactly the
     * file's rows; the init flag is set only after the insert call returns.
     */
    private void saveAreas(List<ContentValues> cvs)
    {
        ContentResolver cr = AppApplication.getContext().getContentResolver();
        if (cr != null)
        {
            Uri uri = HtProvider.AREA_CONTENT_URI;
            cr.delete(uri, null, null);
            cr.bulkInsert(uri, cvs.toArray(new ContentValues[cvs.size()]));
            Configure.ins().setAreaInfoInit(true);
        }
    }

}
