/*
 * Callbacks a QueueTask child task reports its completion, cancellation or failure through.
 */
package com.ixvavex.util;

public interface TaskCallback {

	void onCompelete(QueueTask.ChildTask ct);

	void onCancel(QueueTask.ChildTask childTask);

	void onFaiture(QueueTask.ChildTask childTask);
}
