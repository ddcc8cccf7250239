/*
 * A GroupAdapter for a pager that looks endless. When there are two or more pages it reports a
 * huge item count and wraps each position back onto the real pages.
 */
package app.nearme;

import com.xwray.groupie.Group;
import com.xwray.groupie.Item;
import com.xwray.groupie.GroupAdapter;

public final class InfinitePagerAdapter extends GroupAdapter<Object> {

  private final int count;

  public InfinitePagerAdapter(int count) {
    this.count = count;
  }

  // Kotlin callers add pages with adapter += item
  public void plusAssign(Group group) {
    add(group);
  }

  @Override
  public int getItemCount() {
    // With 0 or 1 page the real count is reported, so a single page doesn't scroll. With 3 pages
    // the pager sees Integer.MAX_VALUE positions.
    return count <= 1 ? count : Integer.MAX_VALUE;
  }

  @Override
  public Item<?> getItem(int position) {
    // With count 3, position 7 maps to 7 % 3 = 1, the second page. When count is 1 the position is
    // passed through unchanged.
    Item<?> item = super.getItem(count == 1 ? position : (position % count));
    return item;
  }
}
