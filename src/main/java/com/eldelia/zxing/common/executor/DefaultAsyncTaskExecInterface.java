package com.eldelia.zxing.common.executor;

import android.os.AsyncTask;

/**
 * Package-private. Obtain it through AsyncTaskExecFactory.
 */
final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

  @Override
  public <T> void execute(AsyncTask<T, ?, ?> task, T ... params) {
    // The thread pool, so a decode never waits behind the app's other AsyncTasks.
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
  }

}
