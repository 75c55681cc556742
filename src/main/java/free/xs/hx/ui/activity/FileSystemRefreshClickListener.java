package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Forwards refresh clicks to FileSystemActivity.onRefreshClick, holding the activity as long as
 * the view keeps this listener.
 */
final class FileSystemRefreshClickListener implements View.OnClickListener {
	private final FileSystemActivity activity;

	private FileSystemRefreshClickListener(FileSystemActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(FileSystemActivity activity) {
		return new FileSystemRefreshClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		FileSystemActivity.onRefreshClick(activity, view);
	}
}
