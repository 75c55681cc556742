package free.xs.hx.ui.activity;

import android.view.View;

/**
 * No confirmation or check happens here; each click reaches FileSystemActivity.onDeleteClick
 * directly.
 */
final class FileSystemDeleteClickListener implements View.OnClickListener {
	private final FileSystemActivity activity;

	private FileSystemDeleteClickListener(FileSystemActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(FileSystemActivity activity) {
		return new FileSystemDeleteClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		FileSystemActivity.onDeleteClick(activity, view);
	}
}
