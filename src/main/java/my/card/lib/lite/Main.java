/*
 * The main menu wires four buttons to the StartActivity_ hooks, which are empty here. The card
 * button passes the card index last saved for the current card mode as PageNo, so the card screen
 * resumes where it was left. InitAnim loads the platform's slide-in-left animation into
 * aSlideInLeft.
 */
package my.card.lib.lite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import my.card.lib.R;
import my.card.lib.app.GlobalVariable;

/** The main menu: buttons that open the card, collection, quiz and game screens. */
public class Main extends Activity {

	public GlobalVariable gv;
	public boolean HasProVersion = false;
	public boolean isShowModeDialog = true;
	public Animation aSlideInLeft;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = (GlobalVariable) getApplication();
		setContentView(R.layout.main);
		Init();
		InitAnim();
	}

	public void Init() {
		findViewById(R.id.btnCard).setOnClickListener(v -> {
			Intent intent = new Intent();
			// GetCurrCardIdx gives 0 when nothing has been saved yet.
			intent.putExtra("PageNo", gv.objAppData.GetCurrCardIdx(gv.vm_card.card_mode));
			StartActivity_Card(intent);
		});
		findViewById(R.id.btnCollection).setOnClickListener(v -> StartActivity_Collection(new Intent()));
		findViewById(R.id.btnQuiz).setOnClickListener(v -> StartActivity_Quiz(new Intent()));
		findViewById(R.id.btnGame).setOnClickListener(v -> StartActivity_Game(new Intent()));
	}

	public void InitAnim() {
		aSlideInLeft = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
	}

	public void StartActivity_Card(Intent intent) {
	}

	public void StartActivity_Collection(Intent intent) {
	}

	public void StartActivity_Quiz(Intent intent) {
	}

	public void StartActivity_Game(Intent intent) {
	}
}
