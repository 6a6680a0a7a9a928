/*
 * Abstracts how an AsyncTask is started, handing the given arguments to it.
 */
package com.ralmevio.fitness.Zxing.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {

  <T> void execute(AsyncTask<T, ?, ?> task, T... args);

}
