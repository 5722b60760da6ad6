/*
 * Returns a new task executor on every call; no instance is shared.
 */
package com.eldelia.zxing.common.executor;

public class AsyncTaskExecFactory {

	/**
	 * 后台任务执行接口
	 * @return
	 */
	public static AsyncTaskExecInterface getAsyncTaskExec() {
		return new DefaultAsyncTaskExecInterface();
	}

}
