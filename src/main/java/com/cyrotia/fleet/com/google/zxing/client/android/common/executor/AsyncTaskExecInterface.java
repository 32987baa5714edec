package com.cyrotia.fleet.com.google.zxing.client.android.common.executor;

import android.os.AsyncTask;

/**
 * Disembodies how {@link AsyncTask} is executed.
 *
 */
public interface AsyncTaskExecInterface {

  /**
   * Executes the given task with the given arguments.
   */
  <T> void execute(AsyncTask<T,?,?> task, T... args);

}
