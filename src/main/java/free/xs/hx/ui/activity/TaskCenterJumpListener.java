/*
 * Acts as an RxJava Consumer that hands each emitted item to the bound TaskCenterActivity's
 * onTaskJump.
 */
package free.xs.hx.ui.activity;

import free.xs.hx.model.bean.TaskJumpBean;
import io.reactivex.functions.Consumer;

final class TaskCenterJumpListener implements Consumer {
	private final TaskCenterActivity activity;

	private TaskCenterJumpListener(TaskCenterActivity activity) {
		this.activity = activity;
	}

	public static Consumer create(TaskCenterActivity activity) {
		return new TaskCenterJumpListener(activity);
	}

	@Override
	public void accept(Object o) throws Exception {
		// Consumer is used raw, so items arrive as Object and are cast; a non-TaskJumpBean item
		// throws ClassCastException out of accept.
		activity.onTaskJump((TaskJumpBean) o);
	}
}
