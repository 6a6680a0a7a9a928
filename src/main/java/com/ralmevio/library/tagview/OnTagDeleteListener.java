package com.ralmevio.library.tagview;

/**
 * Called after a tag was removed from its TagView. position is the index the tag had.
 */
public interface OnTagDeleteListener {
    void onTagDeleted(Tag tag, int position);
}
