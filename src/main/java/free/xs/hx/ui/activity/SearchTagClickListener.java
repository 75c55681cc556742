/*
 * Forwards each tag tapped in a TagGroup to the bound SearchActivity's onSearchTagClick as the
 * tag's string.
 */
package free.xs.hx.ui.activity;

import free.xs.hx.widget.TagGroup;

final class SearchTagClickListener implements TagGroup.OnTagClickListener {
	private final SearchActivity activity;

	private SearchTagClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	public static TagGroup.OnTagClickListener create(SearchActivity activity) {
		return new SearchTagClickListener(activity);
	}

	@Override
	public void onTagClick(String tag) {
		// The tag string is passed through untouched, with no trimming or empty check.
		activity.onSearchTagClick(tag);
	}
}
