/*
 * Adapts the current card data to views, for both the card gallery and the collection grid. The
 * count is read from AppData's data array on each call. getView reuses the view it is given or
 * inflates itemLayout, then lets the binder fill it for that position.
 */
package my.card.lib.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.function.BiConsumer;

import my.card.lib.app.GlobalVariable;

/** One view a card of the current data, inflated from itemLayout and filled by the binder. */
public class CardsAdapter extends BaseAdapter {

	Activity activity;
	int itemLayout;
	BiConsumer<View, Integer> binder;

	public CardsAdapter(Activity activity, int itemLayout, BiConsumer<View, Integer> binder) {
		this.activity = activity;
		this.itemLayout = itemLayout;
		this.binder = binder;
	}

	@Override
	public int getCount() {
		return ((GlobalVariable) activity.getApplication()).objAppData.GetDataArray().length;
	}

	@Override
	public Object getItem(int position) {
		// Both the item and the id are the position itself, so they describe a slot in the array,
		// not a fixed card.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(itemLayout, parent, false);
		binder.accept(convertView, position);
		return convertView;
	}
}
