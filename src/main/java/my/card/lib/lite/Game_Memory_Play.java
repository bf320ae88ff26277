/*
 * Deals a 3-column grid of 12 text cells from the card data. MemoryPuzzle holds which card each
 * cell shows and whether it is open. CellClick keeps the first open cell in firstCell. On the
 * second click, a matching pair stays open; otherwise both cells turn back after a second, and
 * isTurningBack blocks other clicks until then. When every cell is open, a new round is dealt
 * after a second.
 */
package my.card.lib.lite;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import my.card.lib.app.GlobalVariable;
import my.card.lib.common.SoundManager;

/** The memory game: 6 cards of aryCardsData twice, face down; two faces of the same card stay
 * open, two others turn back; all matched, a new round is dealt. */
public class Game_Memory_Play extends Fragment {

	public static class MemoryPuzzle {
		/** Faces show text; no card pictures are offered here. */
		public boolean isIdReplaceImg = false;
		public int[] cards = new int[12];
		public boolean[] open = new boolean[12];

		/** 6 different cards of 0..cardCount-1, each twice, shuffled, face down. */
		public void Deal(int cardCount) {
			ArrayList<Integer> all = new ArrayList<>();
			for (int i = 0; i < cardCount; i++)
				all.add(i);
			Collections.shuffle(all);
			// Needs at least 6 cards; with fewer, subList throws.
			ArrayList<Integer> deck = new ArrayList<>(all.subList(0, 6));
			// Doubling gives 12 entries, exactly cards.length.
			deck.addAll(deck);
			Collections.shuffle(deck);
			for (int i = 0; i < cards.length; i++)
				cards[i] = deck.get(i);
			Arrays.fill(open, false);
		}
	}

	public GlobalVariable gv;
	public String[] aryCardsData;
	/** Faces show the name's digits, else the word. */
	public boolean isCardNameAsNumber = false;
	public MemoryPuzzle objPuzzle = new MemoryPuzzle();
	public TextView[] cells = new TextView[12];
	/** The open cell waiting for its pair, or -1. */
	int firstCell = -1;
	boolean isTurningBack = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = (GlobalVariable) getActivity().getApplication();
		aryCardsData = gv.objAppData.GetDataArray();
		Init();
	}

	public void Init() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridLayout grid = new GridLayout(getActivity());
		grid.setColumnCount(3);
		grid.setUseDefaultMargins(true);
		// Each cell is a quarter of the screen width, so three columns leave room for the margins.
		int size = getResources().getDisplayMetrics().widthPixels / 4;
		for (int i = 0; i < cells.length; i++) {
			final int cell = i;
			cells[i] = new TextView(getActivity());
			cells[i].setGravity(Gravity.CENTER);
			cells[i].setTextSize(36);
			cells[i].setTextColor(Color.BLACK);
			cells[i].setOnClickListener(v -> CellClick(cell));
			grid.addView(cells[i], size, size);
		}
		// Dealt here rather than in onCreate, because ShowCell needs the cells to exist.
		NewRound();
		return grid;
	}

	public void NewRound() {
		firstCell = -1;
		objPuzzle.Deal(aryCardsData.length);
		for (int i = 0; i < cells.length; i++)
			ShowCell(i);
	}

	void ShowCell(int i) {
		boolean isOpen = objPuzzle.open[i];
		cells[i].setBackgroundColor(isOpen ? Color.WHITE : Color.rgb(41, 128, 185));
		// The face shows the word, or the name field when isCardNameAsNumber is set.
		cells[i].setText(isOpen ? gv.objAppData.getCardName(aryCardsData, objPuzzle.cards[i], !isCardNameAsNumber) : "");
	}

	void CellClick(int i) {
		// Clicks on an open cell, or during a turn-back, are ignored. This keeps at most two
		// unmatched cells open at once.
		if (objPuzzle.open[i] || isTurningBack)
			return;
		gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_TURN_PAGE);
		objPuzzle.open[i] = true;
		ShowCell(i);
		int first = firstCell;
		// Works as a toggle: the first click of a pair stores its cell, and the second sets
		// firstCell back to -1 and is compared below.
		firstCell = (first < 0) ? i : -1;
		if (first < 0)
			return;
		if (objPuzzle.cards[first] == objPuzzle.cards[i]) {
			// If any cell is still closed, the round goes on.
			for (boolean isOpen : objPuzzle.open)
				if (!isOpen)
					return;
			// During the delay every cell is open, so all clicks are ignored until NewRound resets
			// the flags.
			cells[i].postDelayed(this::NewRound, 1000);
			return;
		}
		isTurningBack = true;
		// first and i are captured, so the right two cells close even though firstCell is already
		// -1.
		cells[i].postDelayed(() -> {
			objPuzzle.open[first] = objPuzzle.open[i] = false;
			ShowCell(first);
			ShowCell(i);
			isTurningBack = false;
		}, 1000);
	}
}
