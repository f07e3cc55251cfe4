package com.dream.wedding.tools.thread;

import android.os.AsyncTask;

/**
 * A background job with a main-thread start and end: {@code onPreExecute} and
 * {@code onPostExecute} run on the main thread, {@code doInBackground} on a worker thread.
 */
public abstract class BackgroundJobAsynTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
