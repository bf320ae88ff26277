/*
 * Reads CardIdx and CardType from the intent, then loads the card picture from the asset folder
 * built from CardType. The picture is cut into an n×n grid of pieces, with n = Puzzle_Mode + 2.
 * order maps cells to pieces and is shuffled until it is not solved. PieceClick marks one cell and
 * swaps it with the next cell tapped. Once solved, it plays the recordings the flags choose and
 * finishes after Time_DelayClose ms.
 */
package my.card.lib.lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.GridLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

import my.card.lib.app.GlobalVariable;
import my.card.lib.common.SoundManager;

/** The picture of a card cut into (Puzzle_Mode + 2)^2 shuffled pieces; tapping two pieces swaps
 * them. Solved, it plays the card's recording and closes. */
public class Puzzle extends Activity {

	public GlobalVariable gv;
	public int Puzzle_Mode = 0;
	public int Time_DelayClose = 1000;
	public String FirstSpeechFilePath, SecSpeechFilePath;
	public boolean isPlaySound2Only = false, isPlaySound2 = false;
	public int CardIdx;
	public ImageView[] cells;
	/** order[i]: the piece shown in cell i; solved when order[i] == i for all. */
	public int[] order;
	Bitmap[] pieces;
	int selected = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = (GlobalVariable) getApplication();
		Init();
		StartPuzzle();
	}

	public void Init() {
		// Init runs before StartPuzzle, so a subclass can set Puzzle_Mode, the speech paths and
		// the flags here.
		FirstSpeechFilePath = gv.objAppData.getFirstLangPath();
	}

	void StartPuzzle() {
		CardIdx = getIntent().getIntExtra("CardIdx", 0);
		Bitmap picture = gv.objAppData.getCardImage(null, "cards_" + getIntent().getStringExtra("CardType"), CardIdx);
		// Integer division drops leftover pixels. A picture 500 wide with n = 3 gives pieces 166
		// wide, and the last 2 pixel columns go unused.
		int n = Puzzle_Mode + 2, w = picture.getWidth() / n, h = picture.getHeight() / n;
		int size = getResources().getDisplayMetrics().widthPixels / n;
		pieces = new Bitmap[n * n];
		cells = new ImageView[n * n];
		ArrayList<Integer> shuffled = new ArrayList<Integer>();
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(n);
		for (int i = 0; i < n * n; i++) {
			final int cell = i;
			// Pieces are taken row by row, from column i % n and row i / n. With n = 2, piece 3 is
			// the bottom-right quarter.
			pieces[i] = Bitmap.createBitmap(picture, (i % n) * w, (i / n) * h, w, h);
			shuffled.add(i);
			cells[i] = new ImageView(this);
			cells[i].setPadding(1, 1, 1, 1);
			cells[i].setOnClickListener(v -> PieceClick(cell));
			grid.addView(cells[i], size, size);
		}
		order = new int[n * n];
		// Reshuffles until at least one piece is out of place, so the puzzle never starts solved.
		do {
			Collections.shuffle(shuffled);
			for (int i = 0; i < order.length; i++)
				order[i] = shuffled.get(i);
		} while (isInPlace());
		for (int i = 0; i < order.length; i++)
			cells[i].setImageBitmap(pieces[order[i]]);
		setContentView(grid);
	}

	boolean isInPlace() {
		for (int i = 0; i < order.length; i++)
			if (order[i] != i)
				return false;
		return true;
	}

	void PieceClick(int cell) {
		// Once the puzzle is solved, taps do nothing while the close is pending.
		if (isInPlace())
			return;
		if (selected < 0) {
			selected = cell;
			cells[cell].setAlpha(0.5f);
			return;
		}
		// A second tap on the marked cell swaps it with itself, which only clears the mark.
		int other = selected, piece = order[cell];
		selected = -1;
		cells[other].setAlpha(1f);
		order[cell] = order[other];
		order[other] = piece;
		cells[cell].setImageBitmap(pieces[order[cell]]);
		cells[other].setImageBitmap(pieces[order[other]]);
		gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
		if (!isInPlace())
			return;
		if (!isPlaySound2Only)
			gv.mSoundManager.playSpeech(gv.objAppData.getSpeech1FilePath(null, CardIdx, FirstSpeechFilePath));
		if (isPlaySound2)
			gv.mSoundManager.playSpeech(gv.objAppData.getSpeech1FilePath(null, CardIdx, SecSpeechFilePath));
		// Posted on a cell view, so finish runs on the UI thread after the delay.
		cells[0].postDelayed(this::finish, Time_DelayClose);
	}
}
