/*
 * onCreate builds the views and wires the listeners. It then selects the PageNo card, which fires
 * the selection listener, and records today as the last access day. The gallery's binder runs
 * CardView_OtherProc1, sets both word views, then runs CardView_OtherProc2, which sets the
 * picture. UpdateCard rebinds the shown card by notifying the adapter. Each selection saves the
 * current card for the mode and resets the fun bar. StartActivityForResult_Puzzle and
 * StartActivity_Collection are empty here.
 */
package my.card.lib.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import my.card.lib.EcoGallery.EcoGalleryAdapterView;
import my.card.lib.R;
import my.card.lib.app.GlobalVariable;
import my.card.lib.common.CardsAdapter;
import my.card.lib.common.SoundManager;
import my.card.lib.lite.app.AppData;
import my.card.lib.ui.DrawView;
import my.card.lib.ui.MyGallery2;

/** The card screen: one card at a time in a gallery, its words, its recording, a free pen over it
 * and a menu. Subclasses fill the card (CardView_OtherProc1/2) and start the other screens. */
public class Card extends Activity {

	/**
	 * penColorIdx starts at 0, but the draw view's colour is first set on a palette click, which
	 * moves to index 1.
	 */
	static final int[] PEN_COLORS = { Color.RED, Color.BLUE, Color.rgb(0, 160, 0), Color.BLACK };

	public GlobalVariable gv;
	public MyGallery2 g;
	public ImageButton ibtnMenu, ibtnCardSpeech1, ibtnPen, ibtnPalette, ibtnPuzzle;
	public DrawView myDrawView, myDrawView2;
	public CardMenu myCardMenu;
	public CardsAdapter adapter;
	public boolean HasProVersion = false;
	public boolean isMyDrawEnabled = false;
	public boolean isShowFirstWord = true, isShowSecondWord = true;
	/** Set while the puzzle that this screen opened runs. */
	public boolean isClickPuzzle = false;
	/** Page whose fun button is on, or -1. */
	public int curPageIdxWhenFunClick = -1;
	int penColorIdx = 0;

	/**
	 * Plays the first-language recording of the card shown at the moment of the click.
	 */
	public View.OnClickListener CardClick = v -> gv.mSoundManager.playSpeech(GetSpeech1FilePath(g.getSelectedItemPosition()));

	public View.OnClickListener PuzzleBtnClick = v -> {
		Bundle bundle = new Bundle();
		// The puzzle gets the shown card under "CardIdx", the key Puzzle reads.
		bundle.putInt("CardIdx", g.getSelectedItemPosition());
		// Request code 1 is used here; onActivityResult acts only on 2.
		StartActivityForResult_Puzzle(new Intent(), bundle, 1);
	};

	public EcoGalleryAdapterView.OnItemSelectedListener GallerySelected_Ad = (parent, view, position, id) -> {
		// A move to another page clears the fun page and rebinds the card. Staying on the fun page
		// keeps both.
		if (curPageIdxWhenFunClick != position) {
			curPageIdxWhenFunClick = -1;
			UpdateCard();
		}
		// Saved per card mode, so Main reopens the card screen at this card.
		gv.objAppData.SaveCurrCardIdx(gv.vm_card.card_mode, position);
		UpdateFunBar(position);
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = (GlobalVariable) getApplication();
		setContentView(R.layout.card);
		Init();
		ProcEvent();
		// setSelection fires GallerySelected_Ad, so the selection is saved and the fun bar set. A
		// PageNo outside the data is ignored, and then no card is shown.
		g.setSelection(getIntent().getIntExtra("PageNo", 0));
		// Stores today's day number, which getLatestAccessCardDays subtracts from.
		gv.myDB.putInt(GlobalVariable.KEY_LATEST_ACCESS_CARD_DAY, GlobalVariable.Today());
	}

	public void Init() {
		g = findViewById(R.id.gallery);
		ibtnMenu = findViewById(R.id.ibtnMenu);
		ibtnCardSpeech1 = findViewById(R.id.ibtnCardSpeech1);
		ibtnPen = findViewById(R.id.ibtnPen);
		ibtnPalette = findViewById(R.id.ibtnPalette);
		ibtnPuzzle = findViewById(R.id.ibtnPuzzle);
		myDrawView = findViewById(R.id.myDrawView);
		myDrawView2 = findViewById(R.id.myDrawView2);
		// The binder runs hook 1, then both words, then hook 2, which sets the picture. Because
		// hook 2 runs last, it can change what the words set.
		adapter = new CardsAdapter(this, R.layout.card_item, (cardView, position) -> {
			CardView_OtherProc1(position, cardView);
			ShowWord(cardView, R.id.tvFirstWord, isShowFirstWord, gv.objAppData.getCardName(null, position, true));
			ShowWord(cardView, R.id.tvSecondWord, isShowSecondWord, gv.objAppData.getCardName(null, position, false));
			CardView_OtherProc2(position, cardView);
		});
		g.setAdapter(adapter);
		// Must come after ibtnMenu is found, because CardMenu's PopupMenu anchors on ibtnMenu as
		// soon as the object is created.
		myCardMenu = new CardMenu();
		myCardMenu.setLang1Enabled(AppData.isFirstLangSelectable);
	}

	void ShowWord(View cardView, int id, boolean isShow, String word) {
		TextView tv = cardView.findViewById(id);
		tv.setText(word);
		tv.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void ProcEvent() {
		g.setOnItemSelectedListener(GallerySelected_Ad);
		ibtnCardSpeech1.setOnClickListener(CardClick);
		ibtnPuzzle.setOnClickListener(PuzzleBtnClick);
		ibtnMenu.setOnClickListener(v -> myCardMenu.show());
		ibtnPen.setOnClickListener(v -> {
			gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_Fun_ONPEN);
			// The pen state comes from whether the draw view is enabled. Each toggle clears the
			// drawing, and the palette button shows or hides with the pen.
			boolean isOn = !myDrawView.isEnabled();
			myDrawView.Clear();
			myDrawView.setEnabled(isOn);
			ibtnPalette.setVisibility(isOn ? View.VISIBLE : View.INVISIBLE);
		});
		ibtnPalette.setOnClickListener(v -> {
			// Wraps around: with 4 colours, index 3 goes back to 0.
			penColorIdx = (penColorIdx + 1) % PEN_COLORS.length;
			myDrawView.setPaintColor(PEN_COLORS[penColorIdx]);
			ibtnPalette.setColorFilter(PEN_COLORS[penColorIdx]);
		});
	}

	public void UpdateCard() {
		// The gallery's data-set observer rebinds the shown card into the same view, without
		// firing the selection listener.
		adapter.notifyDataSetChanged();
	}

	/** Shows the free pen where the page allows it; the palette shows only while the pen is on. */
	public void UpdateFunBar(int position) {
		ibtnPen.setVisibility((isMyDrawEnabled && gv.objPromoMgr.isSupportDrawPen) ? View.VISIBLE : View.INVISIBLE);
		ibtnPalette.setVisibility(View.INVISIBLE);
	}

	public void CardView_OtherProc1(int position, View cardView) {
	}

	public void CardView_OtherProc2(int position, View cardView) {
		ImageView iv = cardView.findViewById(R.id.ivCard);
		iv.setImageBitmap(gv.objAppData.getCardImage(null, AppData.CardImagePath, position));
	}

	public String GetSpeech1FilePath(int position) {
		return gv.objAppData.getSpeech1FilePath(null, position, gv.objAppData.getFirstLangPath());
	}

	public boolean CheckPuzzleRunOrNot(int position) {
		// Ignores the position. It returns true unless the puzzle opened from here is still marked
		// as running, and onResume clears that mark.
		return !isClickPuzzle;
	}

	public void StartActivityForResult_Puzzle(Intent intent, Bundle bundle, int requestCode) {
	}

	public void StartActivity_Collection(Intent intent) {
	}

	public void ProcCardConfigChange() {
		UpdateCard();
	}

	public Activity getContext() {
		return this;
	}

	@Override
	public void onResume() {
		super.onResume();
		isClickPuzzle = false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		ProcCardConfigChange();
	}

	/** The collection opened from the menu has opened a card screen of its own: this one closes. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Coll sets RESULT_OK when a card is picked, just before it finishes.
		if (requestCode == 2 && resultCode == RESULT_OK)
			finish();
	}

	public class CardMenu {
		final PopupMenu popup = new PopupMenu(Card.this, ibtnMenu);
		final MenuItem itemLang1;

		CardMenu() {
			popup.getMenu().add(0, 1, 0, R.string.Collection).setOnMenuItemClickListener(item -> {
				StartActivity_Collection(new Intent());
				return true;
			});
			// The checked state starts from isShowFirstWord. Each click flips both, then rebinds
			// the card so the word appears or goes.
			itemLang1 = popup.getMenu().add(0, 2, 0, R.string.FirstWord).setCheckable(true).setChecked(isShowFirstWord);
			itemLang1.setOnMenuItemClickListener(item -> {
				isShowFirstWord = !isShowFirstWord;
				item.setChecked(isShowFirstWord);
				UpdateCard();
				return true;
			});
		}

		/**
		 * A disabled item stays in the menu but cannot be picked.
		 */
		public void setLang1Enabled(boolean enabled) {
			itemLang1.setEnabled(enabled);
		}

		public void show() {
			popup.show();
		}
	}
}
