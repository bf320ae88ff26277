/*
 * Shows all cards in a 4-column grid built with CardsAdapter, and leaves each cell's content to
 * setCardContent. A tap passes the position as PageNo, which Card reads in onCreate, and starts
 * the card screen through StartActivity_Card. It then returns RESULT_OK and closes.
 */
package my.card.lib.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import my.card.lib.R;
import my.card.lib.app.GlobalVariable;
import my.card.lib.common.CardsAdapter;

/** The collection: a grid of the cards; a pick opens the card screen at that card. */
public class Coll extends Activity {

	public GlobalVariable gv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = (GlobalVariable) getApplication();
		Init();
	}

	public void Init() {
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		grid.setAdapter(new CardsAdapter(this, R.layout.coll_item, this::setCardContent));
		grid.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent();
			intent.putExtra("PageNo", position);
			StartActivity_Card(intent);
			// Set before finish so that the result reaches the calling screen.
			setResult(RESULT_OK);
			finish();
		});
		setContentView(grid);
	}

	public void StartActivity_Card(Intent intent) {
	}

	public void setCardContent(View cardView, int position) {
	}
}
