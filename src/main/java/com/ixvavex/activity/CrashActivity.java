/*
 * Shows the app version and the latest device log on a crash screen. readLog shows a
 * non-cancelable progress dialog and starts LogTask, which runs logcat in the background and reads
 * its whole output into a string. On success, onPostExecute dismisses the dialog and puts the text
 * into tv_about. A delayed callback cancels the task and dismisses the dialog if it is still
 * running, and then onCancelled destroys the logcat process. The activity and the task each hold a
 * reference to the same dialog and clear their own reference once it is dismissed.
 */
package com.ixvavex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;

import com.ixvavex.AppApplication;
import com.ixvavex.R;
import com.ixvavex.base.BaseActivity;
import com.ixvavex.util.LogUtils;
import com.ixvavex.util.TipHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class CrashActivity extends BaseActivity {

    /**
     * Cleared by the timeout path once it dismisses the dialog.
     */
    ProgressDialog progress = null;
    @Override
    protected void onCreate(AppApplication app, Bundle savedInstanceState) {
        super.onCreate(app, savedInstanceState);
        setContentView(R.layout.activity_crash);
        setText(R.id.tv_version, getString(R.string.version,
                app.getVersionName(), app.getVersionCode().toString()));
        readLog();
    }
    public void readLog(){

        progress = new ProgressDialog(this);
        progress.setMessage("getting log...");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        final LogTask task = (LogTask) new LogTask(this,progress).execute();

        // Give up on reading the log if it has not finished within 3 seconds
        postDelayed(()->{

            // A finished task has already dismissed the dialog and filled the view in
            // onPostExecute, so nothing is left to do.
            if(task.getStatus() == AsyncTask.Status.FINISHED){
                return;
            }
            if(progress!=null) progress.dismiss();
            progress = null;
            // Cancelling means AsyncTask calls onCancelled instead of onPostExecute, so tv_about
            // is not filled on this path.
            task.cancel(true);

        },3*1000);


    }




    class LogTask extends AsyncTask<Void, Void,Void>{
        ProgressDialog progress;
        Activity activity;
        Process process;
        String logText;

        LogTask(Activity context,ProgressDialog progress){
            activity = context;
            this.progress = progress;
        }
        @Override
        protected Void doInBackground(Void... arg0) {

            try {
                LogUtils.e("crash", "doInBackground begin");
                // -d dumps the buffer and exits, -t 500 limits it to the last 500 lines, and -v
                // threadtime adds timestamps and thread ids to each line.
                Process p =  Runtime.getRuntime().exec(new String[]{
                        "logcat", "-d", "-t", "500", "-v", "threadtime"
                });
                // Kept in a field so onCancelled can destroy the process if the timeout fires.
                process = p;
                String text = readFromLogcat(process.getInputStream());
                p.destroy();
                logText = text;
                LogUtils.e("crash", "doInBackground end:" + text);
            } catch (Exception e) {
                // After an exception, logText keeps its previous value, null unless set earlier,
                // and that is what onPostExecute shows.
                TipHelper.showShort(e.toString());
            }
            return null;
        }

        /**
         * Reads the stream in 1024-char chunks until read returns no data, appending each chunk.
         * For example, 2500 chars arrive as 1024, 1024 and 452; an empty stream returns null
         * rather than "".
         */
        public String readFromLogcat(InputStream ins){
            BufferedReader reader = null;
            String str = null;
            try {
                reader = new BufferedReader(new InputStreamReader(ins, "utf-8"));
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            try {
                int read = 0;
                do {
                    char[] buffer = new char[1024];
                    read = reader.read(buffer, 0, 1024);
                    if( read > 0 ) {
                        str = (str == null ? "" : str) + new String(buffer, 0, read);
                    }
                }while( read > 0);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing the reader also closes the process's input stream it wraps.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return str;

        }


        @Override
        protected void onCancelled() {
            LogUtils.e("crash", "onCancelled");
            process.destroy();
        }

        @Override
        protected void onPostExecute(Void result) {
            LogUtils.e("crash", "onPostExecute");
            if (progress != null) {
                progress.dismiss();
            }
            progress = null;
            // The log goes into the view here, on the main thread; doInBackground only reads it.
            setText(R.id.tv_about, logText);
            LogUtils.e("crash", "onPostExecute over");

        }


    }
}
