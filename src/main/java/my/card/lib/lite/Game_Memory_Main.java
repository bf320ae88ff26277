/*
 * Hosts the memory game in a FrameLayout built in code. The layout gets a generated id so the
 * transaction can place the fragment from GetGameMemoryPlayFragment into it, and this runs after
 * Init.
 */
package my.card.lib.lite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import my.card.lib.app.GlobalVariable;

/** The memory game screen: shows the play fragment that GetGameMemoryPlayFragment gives. */
public class Game_Memory_Main extends Activity {

	public GlobalVariable gv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = (GlobalVariable) getApplication();
		FrameLayout flGame = new FrameLayout(this);
		// The container needs an id, because the transaction names its target by id.
		flGame.setId(View.generateViewId());
		setContentView(flGame);
		Init();
		getFragmentManager().beginTransaction().add(flGame.getId(), GetGameMemoryPlayFragment()).commit();
	}

	public void Init() {
	}

	public Game_Memory_Play GetGameMemoryPlayFragment() {
		return new Game_Memory_Play();
	}
}
