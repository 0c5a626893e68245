package at.billa.service.importer.utils.continuations;

import bolts.Continuation;
import bolts.Task;

/**
 * Base Continuation class for handling late errors on a Task.
 *
 * @param <T> the result of the task; to get
 */
public class NetworkExceptionContinuation<T> implements Continuation {

	/**
	 * Raw Continuation so this can be chained onto any task; the task is passed on unchecked as
	 * Task<T>.
	 */
	@Override
	public Object then(Task task) throws Exception {
		return processTask(task);
	}

	/**
	 * Processes the callback return.
	 *
	 * @param task the result of the continuation
	 * @return the given task
	 * @throws Exception a late error
	 */
	public Task<T> processTask(Task<T> task) throws Exception {
		// Errors are handled before the subclass hook runs.
		handleError(task);
		handleEvent(task);
		// Returns the same task, so the chain keeps its result or its fault.
		return task;
	}

	/**
	 * Handles errors from the Task.
	 *
	 * @param task the task on which the error was.
	 * @param <T>  the return of the task
	 */
	public static <T> void handleError(Task<T> task) {
		if (task.isFaulted()) {
			task.getError();
		}
	}

	/**
	 * Hook for subclasses to add some event handling
	 *
	 * @param task the task on which to handle the event.
	 */
	protected void handleEvent(Task<T> task) {}

}
