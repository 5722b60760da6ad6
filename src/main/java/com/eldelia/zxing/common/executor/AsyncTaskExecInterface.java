/*
 * Single-method contract for starting an AsyncTask with parameters matching its first type
 * argument.
 */
package com.eldelia.zxing.common.executor;

import android.os.AsyncTask;

public interface AsyncTaskExecInterface {
	
	<T> void execute(AsyncTask<T, ?, ?> task, T ... params);
}
