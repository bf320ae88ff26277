package my.card.lib.EcoGallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/** A view that shows the selected item of its adapter and tells its listener of each selection. */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemSelectedListener {
		void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);
	}

	T mAdapter;
	int mSelectedPosition = -1;
	View mSelectedView = null;
	OnItemSelectedListener mOnItemSelectedListener;
	/** A data-set change binds the shown item again, without telling the listener. */
	final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			bindSelectedView();
		}
	};

	public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(T adapter) {
		mAdapter = adapter;
		adapter.registerDataSetObserver(mDataSetObserver);
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	public View getSelectedView() {
		return mSelectedView;
	}

	/** Shows the item at position and tells the listener; positions outside the adapter are ignored. */
	public void setSelection(int position) {
		// Re-selecting the shown position does nothing, so the listener is never told twice for
		// one card. The range is checked against the adapter's count at call time, and setAdapter
		// must have been called first.
		if (position == mSelectedPosition || position < 0 || position >= mAdapter.getCount())
			return;
		mSelectedPosition = position;
		bindSelectedView();
		if (mOnItemSelectedListener != null)
			mOnItemSelectedListener.onItemSelected(this, mSelectedView, position, mAdapter.getItemId(position));
	}

	void bindSelectedView() {
		// With nothing selected yet, a data-set change adds no view.
		if (mSelectedPosition < 0)
			return;
		// The shown view goes back as convertView so the adapter can refill it in place.
		View view = mAdapter.getView(mSelectedPosition, mSelectedView, this);
		// Only a different view replaces the child, so the group always holds at most one child.
		if (view != mSelectedView) {
			removeAllViews();
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mSelectedView = view;
		}
	}
}
