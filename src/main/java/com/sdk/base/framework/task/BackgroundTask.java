/*
 * Runs doInBackground off the caller's thread and sends results and progress back through one
 * static handler shared by every task. execute stores the parameters in the worker, wraps the
 * future in a runnable and hands it to the default executor. The worker and future reach the
 * private postResult through the static access helpers. A task instance can be executed only once.
 */
package com.sdk.base.framework.task;

import android.os.Message;

import com.sdk.base.framework.config.TaskDefaults;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {

	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;

	/**
	 * Shared by all instances; each message carries a ProgressMessage holding the sending task and
	 * its payload.
	 */
	private static final InternalHandler handler = new InternalHandler((byte) 0);  //用于分发结果和进度消息

	private static Executor sDefaultExecutor = new SerialExecutor();   //用于分发任务的执行器

	final AtomicBoolean mCancelled = new AtomicBoolean();  //标识任务是否被取消
	final AtomicBoolean mTaskInvoked = new AtomicBoolean();  //标识任务是否已被调用

	private volatile boolean mExecuted = false;   //标识任务的执行状态。如果任务已经被执行，此刻再去执行会抛出异常

	protected Boolean mDefaultFlag = TaskDefaults.defaultFlag;  //子类根据业务的需求来修改这个值

	private final WorkerTask<Params, Result> mWorker = new WorkerCallable(this);

	private final FutureTask<Result> mFuture = new TaskFuture(this, mWorker);

	/**
	 * Lets the nested worker and future classes call the private postResult, and returns the same
	 * result it was given.
	 */
	static Object access$10500(BackgroundTask task, Object result) {
		return task.postResult(result);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Result postResult(Result result) {
		Message message = handler.obtainMessage(MESSAGE_POST_RESULT, new ProgressMessage(this, result));

		message.sendToTarget();
		return result;
	}

	// 任务未被调用时直接投递结果
	static void access$10800(BackgroundTask task, Object result) {
		// Posts only while mTaskInvoked is still false, so a task whose worker was already invoked
		// gets no extra result from here.
		if (!task.mTaskInvoked.get()) {
			task.postResult(result);
		}
	}

	static void access$11000(BackgroundTask task, Object result) {
		task.mCancelled.get();
	}

	/**
	 * 强制取消执行
	 */
	public void cancel() {
		cancelTask(true);
	}

	/**
	 *
	 * @param values
	 *            需要更新的值
	 */
	protected void onProgressUpdate(Progress... values) {

	}

	public final boolean cancelTask(boolean mayInterruptIfRunning) {
		mCancelled.set(true);

		return mFuture.cancel(true);
	}

	/**
	 * 就是异步执行的代码
	 * 
	 * @param params
	 *            参数
	 * @return 执行结果
	 */
	protected abstract Result doInBackground(Params... params);

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	/**
	 * 执行后台任务，并返回后台任务对象的引用
	 * 
	 * @param params
	 *            方法执行时的参数
	 */
	@SuppressWarnings({ "unchecked" })
	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		Executor executor = sDefaultExecutor;
		// Checked before mExecuted is set, so a second call on the same instance throws instead of
		// submitting the future again.
		if (mExecuted)
			throw new IllegalStateException("Cannot execute task:" + " the task is already executed.");

		mExecuted = true;
		// The params are stored before submission, so they are already in place whenever the
		// executor runs the future.
		mWorker.params = params;

		executor.execute(new ExecuteRunnable(0, mFuture));

		return this;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected final void publishProgress(Progress... values) {
		// Progress is dropped once the task is marked cancelled by either cancel or cancelTask.
		if (!isCancelled()) {
			handler.obtainMessage(MESSAGE_POST_PROGRESS, new ProgressMessage(this, values))
					.sendToTarget();
		}
	}
}
