/*
 * Adapter that renders one thin coloured bar per flag, with one colour for set flags and another
 * for unset ones. It reads the shared array on each getView, so callers flip flags and then call
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** 下载格子：已下载的格子亮起 */
public class GridAdapter extends BaseAdapter {
	private final Context context;
	private final boolean[] flags;

	public GridAdapter(Context context, boolean[] flags) {
		this.context = context;
		this.flags = flags;
	}

	@Override
	public int getCount() {
		return flags.length;
	}

	@Override
	public Object getItem(int position) {
		return flags[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled view when one is given, resetting its size and colour each time.
		View cell = convertView != null ? convertView : new View(context);
		// 8 dp converted to pixels, so density 2.0 gives 16 pixels.
		int height = (int) (8 * context.getResources().getDisplayMetrics().density);
		cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height));
		cell.setBackgroundColor(flags[position] ? 0xff3fa9f5 : 0xffd8dde3);
		return cell;
	}
}
