package free.xs.hx.ui.activity;

import android.view.View;

/**
 * Default click forwarder for FileSystemActivity; refresh, delete and rename each have a dedicated
 * listener.
 */
final class FileSystemClickListener implements View.OnClickListener {
	private final FileSystemActivity activity;

	private FileSystemClickListener(FileSystemActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(FileSystemActivity activity) {
		return new FileSystemClickListener(activity);
	}

	@Override
	public void onClick(View view) {
		FileSystemActivity.onFileSystemClick(activity, view);
	}
}
