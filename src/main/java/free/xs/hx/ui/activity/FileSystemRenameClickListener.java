package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Forwards rename clicks with the clicked view to FileSystemActivity.onRenameClick; nothing is
 * validated here.
 */
final class FileSystemRenameClickListener implements View.OnClickListener {
	private final FileSystemActivity activity;

	private FileSystemRenameClickListener(FileSystemActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(FileSystemActivity activity) {
		return new FileSystemRenameClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		FileSystemActivity.onRenameClick(activity, view);
	}
}
