/*
 * Drives the app from Main_A's buttons under Robolectric. A click starts an activity; the Intent
 * is taken from the application's queue, checked for its class and used to build that activity.
 * Before each test, MediaPlayer shadows get media info, and the sound manager is replaced by one
 * that appends each sound id and speech path to played.
 */
package number.kids.edu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import my.card.lib.app.GlobalVariable;
import my.card.lib.common.SoundManager;
import my.card.lib.lite.Game_Memory_Play;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Each job as the app runs it, from the main menu. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	Main_A main;
	GlobalVariable gv;
	ArrayList<Object> played = new ArrayList<>();

	@Before
	public void startMain() {
		// Every media source reports a 100 ms length with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		main = Robolectric.buildActivity(Main_A.class).setup().get();
		gv = main.gv;
		// Installed after setup, so sounds made while Main_A started are not recorded.
		gv.mSoundManager = new SoundManager(gv) {
			public void playSound(int id) {
				played.add(id);
			}

			public void playSpeech(String assetPath) {
				played.add(assetPath);
				super.playSpeech(assetPath);
			}
		};
	}

	/**
	 * getNextStartedActivity removes the Intent it returns, so each call consumes one start; with
	 * none pending it returns null and the test fails here.
	 */
	Intent started(Class<?> cls) {
		Intent intent = shadowOf(main.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	<T extends Activity> ActivityController<T> open(int buttonId, Class<T> cls) {
		main.findViewById(buttonId).performClick();
		return Robolectric.buildActivity(cls, started(cls)).setup();
	}

	Card_B openCard(int idx) {
		gv.objAppData.SaveCurrCardIdx(gv.vm_card.card_mode, idx);
		// A fresh access day makes the card button resume at the stored index. The first test
		// shows that 7 days old still resumes and 8 days starts over at 0.
		gv.myDB.putInt(GlobalVariable.KEY_LATEST_ACCESS_CARD_DAY, GlobalVariable.Today());
		return open(R.id.btnCard, Card_B.class).get();
	}

	Object last() {
		return played.get(played.size() - 1);
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * 0 for a hidden digit slot, otherwise the resource the slot's drawable was created from; on
	 * card 12, slot 1 holds no_2 and slot 2 is gone.
	 */
	static int digitRes(Card_B card, int slot) {
		ImageView digit = (ImageView) ((ViewGroup) card.findViewById(R.id.llNos)).getChildAt(slot);
		return digit.getVisibility() == View.GONE ? 0 : shadowOf(digit.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainMenuKeepsTheStudyRangeAndTheCardOfTheWeek() {
		// White text marks the selected range button: range 2 starts selected, and a click on
		// range 0 moves the mark.
		assertEquals(main.getColor(R.color.white), main.btnRange[2].getCurrentTextColor());
		main.btnRange[0].performClick();
		assertEquals(main.getColor(R.color.white), main.btnRange[0].getCurrentTextColor());
		assertEquals(main.getColor(R.color.lightgray), main.btnRange[2].getCurrentTextColor());
		assertEquals(21, gv.objAppData.GetDataArray().length);
		// Dropping the data array and starting Main_A again must rebuild the same 21 cards, so the
		// chosen range outlives the activity.
		gv.objAppData.SetDataArray(null);
		Robolectric.buildActivity(Main_A.class).setup();
		assertEquals(21, gv.objAppData.GetDataArray().length);
		assertEquals(12, openCard(12).g.getSelectedItemPosition());
		gv.myDB.putInt(GlobalVariable.KEY_LATEST_ACCESS_CARD_DAY, GlobalVariable.Today() - 7);
		main.findViewById(R.id.btnCard).performClick();
		assertEquals(12, started(Card_B.class).getIntExtra("PageNo", -1));
		gv.myDB.putInt(GlobalVariable.KEY_LATEST_ACCESS_CARD_DAY, GlobalVariable.Today() - 8);
		main.findViewById(R.id.btnCard).performClick();
		assertEquals(0, started(Card_B.class).getIntExtra("PageNo", -1));
	}

	@Test
	public void cardShowsDigitsAndWordsSpeaksAndPages() {
		Card_B card = openCard(12);
		assertEquals("twelve", ((TextView) card.findViewById(R.id.tvFirstWord)).getText());
		assertEquals(R.drawable.no_2, digitRes(card, 1));
		assertEquals(0, digitRes(card, 2));
		card.findViewById(R.id.llNos).performClick();
		assertEquals("en/12.wav", played.get(0));
		// The finger moves 200 px left in 20 ms, a leftward fling, so the gallery steps from 12 to
		// 13 and stores 13 as the current card.
		card.g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
		card.g.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		card.g.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
		assertEquals(13, card.g.getSelectedItemPosition());
		assertEquals(13, gv.objAppData.GetCurrCardIdx(gv.vm_card.card_mode));
	}

	@Test
	public void abButtonSwitchesTheDigitsOfItsPage() {
		Card_B card = openCard(12);
		// ibFun1 swaps the digit images of the shown page only: page 12's slot 0 becomes nos_1,
		// while page 13 still shows no_1.
		card.findViewById(R.id.ibFun1).performClick();
		assertEquals(R.drawable.nos_1, digitRes(card, 0));
		card.g.setSelection(13);
		assertEquals(R.drawable.no_1, digitRes(card, 0));
	}

	@Test
	public void countModeShowsThePictureFreePenAndPuzzle() {
		Card_B card = openCard(3);
		card.ibtnPuzzle.performClick();
		card.findViewById(R.id.ibFun0).performClick();
		idle(2000);
		assertTrue(card.g.isEnabled);
		assertEquals(View.VISIBLE, card.findViewById(R.id.ivCard).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.llNoRoot).getVisibility());
		assertEquals("count/3.wav", last());
		card.ibtnPen.performClick();
		assertTrue(card.myDrawView.isEnabled());
		assertEquals(View.VISIBLE, card.ibtnPalette.getVisibility());
		card.ibtnPuzzle.performClick();
		assertFalse(card.CheckPuzzleRunOrNot(3));
		Intent intent = started(Puzzle_C.class);
		assertEquals("b", intent.getStringExtra("CardType"));
		Puzzle_C puzzle = Robolectric.buildActivity(Puzzle_C.class, intent).setup().get();
		assertEquals(9, puzzle.cells.length);
		for (int i = 0; i < 9; i++) {
			assertFalse(puzzle.isFinishing());
			// Selection sort by swaps: j is the cell holding piece i, and clicking i then j swaps
			// them, so after pass i the first i + 1 cells are right. The puzzle must not finish
			// before the last swap.
			int j = Arrays.stream(puzzle.order).boxed().toList().indexOf(i);
			if (j != i) {
				puzzle.cells[i].performClick();
				puzzle.cells[j].performClick();
			}
		}
		assertEquals("count/3.wav", last());
		idle(300);
		assertTrue(puzzle.isFinishing());
	}

	@Test
	public void tracePenLocksTheGalleryUntilRotation() {
		ActivityController<Card_B> controller = open(R.id.btnCard, Card_B.class);
		Card_B card = controller.get();
		// Opened straight from the menu, the card's puzzle button turns on the trace pen, which
		// locks paging; rotating turns the pen off and unlocks it.
		card.ibtnPuzzle.performClick();
		assertTrue(card.myDrawView2.isEnabled());
		assertFalse(card.g.isEnabled);
		assertEquals(R.drawable.nos_0, digitRes(card, 0));
		Configuration rotated = new Configuration(card.getResources().getConfiguration());
		rotated.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(rotated);
		assertFalse(card.myDrawView2.isEnabled());
		assertTrue(card.g.isEnabled);
	}

	@Test
	public void collectionPickFromTheCardMenuLeavesOneCardScreen() {
		main.btnRange[0].performClick();
		Card_B card = openCard(0);
		card.ibtnMenu.performClick();
		// Menu item id 1 starts Coll_A1, whose content root is a grid of the 21 cards in range 0.
		ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
		Intent collIntent = started(Coll_A1.class);
		Coll_A1 coll = Robolectric.buildActivity(Coll_A1.class, collIntent).setup().get();
		GridView grid = (GridView) ((ViewGroup) coll.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(21, grid.getCount());
		View cell = grid.getAdapter().getView(12, null, grid);
		assertEquals("12", ((TextView) cell.findViewById(R.id.tvNo)).getText());
		// Picking cell 12 starts a card screen at page 12 and closes the grid. Handing RESULT_OK
		// back to the first card screen closes it, leaving one card screen.
		grid.performItemClick(cell, 12, 12);
		assertEquals(12, started(Card_B.class).getIntExtra("PageNo", -1));
		assertTrue(coll.isFinishing());
		shadowOf(card).receiveResult(collIntent, Activity.RESULT_OK, null);
		assertTrue(card.isFinishing());
	}

	@Test
	public void quizMovesOnOnlyOnTheRightAnswer() {
		Quiz quiz = open(R.id.btnQuiz, Quiz.class).get();
		int idx = quiz.QuestionIdx, right = quiz.qa_data.CorrectAnsIdx;
		assertEquals(gv.objAppData.getCardName(null, idx, true), quiz.tvQuestion.getText());
		assertEquals("en/" + idx + ".wav", played.get(0));
		assertEquals(String.valueOf(idx), quiz.btnAns[right].getText());
		Object question = quiz.qa_data;
		// (right + 1) % 4 always names one of the other three buttons. A wrong pick plays the
		// wrong sound and keeps the same question object; a right one replaces it.
		quiz.btnAns[(right + 1) % 4].performClick();
		assertEquals(SoundManager.SOUNDPOOLSND_WRONG, last());
		assertSame(question, quiz.qa_data);
		quiz.btnAns[right].performClick();
		assertNotSame(question, quiz.qa_data);
	}

	@Test
	public void quizAnswersLieNearTheRightOne() {
		Quiz quiz = open(R.id.btnQuiz, Quiz.class).get();
		// One index from each answer band. Under 20, every title is at most 20; up to 100, titles
		// share the last digit (37 allows 17 or 57); above 100, titles lie in 100 to 105. Four
		// distinct titles must keep idx at the correct slot.
		for (int idx : new int[] { 7, 37, 73, 103 }) {
			quiz.QuestionIdx = idx;
			quiz.qa_data.AnsTitles[quiz.qa_data.CorrectAnsIdx] = String.valueOf(idx);
			quiz.BeforeStartQuiz();
			assertEquals(String.valueOf(idx), quiz.qa_data.AnsTitles[quiz.qa_data.CorrectAnsIdx]);
			assertEquals(4, Arrays.stream(quiz.qa_data.AnsTitles).distinct().count());
			for (String title : quiz.qa_data.AnsTitles) {
				int n = Integer.parseInt(title);
				assertTrue(idx < 20 ? n <= 20 : idx <= 100 ? n % 10 == idx % 10 : n >= 100 && n <= 105);
			}
		}
	}

	@Test
	public void memoryGameKeepsPairsTurnsBackOthersAndDealsFromTheRange() {
		main.btnRange[0].performClick();
		Game_Main game = open(R.id.btnGame, Game_Main.class).get();
		Game_Memory_Play play = (Game_Memory_Play) game.getFragmentManager().getFragments().get(0);
		// cards[k] is the value dealt to cell k; b becomes the first cell after a whose value
		// differs, giving a mismatched pair.
		int[] cards = play.objPuzzle.cards.clone();
		int a = 0, b = 1;
		while (cards[b] == cards[a])
			b++;
		play.cells[a].performClick();
		play.cells[b].performClick();
		idle(2000);
		assertEquals("", play.cells[a].getText());
		// Each equal-valued pair, clicked in turn, must show the same number on both cells, at
		// most 20 because range 0 was chosen.
		for (int i = 0; i < 12; i++)
			for (int j = i + 1; j < 12; j++)
				if (cards[i] == cards[j]) {
					play.cells[i].performClick();
					play.cells[j].performClick();
					assertTrue(Integer.parseInt(play.cells[i].getText().toString()) <= 20);
					assertEquals(play.cells[i].getText(), play.cells[j].getText());
				}
		idle(2000);
		assertEquals("", play.cells[a].getText());
	}
}
