/*
 * Builds a question text and four answer buttons in code. StartQuiz picks a random card as the
 * question and fills the other answers with distinct random cards. It puts the right answer on a
 * random button, shows each card's title and picture, and plays the question's recording. A right
 * answer plays a sound and starts a new question; a wrong one only plays the wrong sound.
 * BeforeStartQuiz and the getQuiz/getAns hooks let subclasses change what is asked and shown.
 */
package my.card.lib.lite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import my.card.lib.app.GlobalVariable;
import my.card.lib.common.SoundManager;
import my.card.lib.lite.app.AppData;

/** The quiz: the word of a random card is asked (shown and played); one of four answers is its card. */
public class Quiz extends Activity {

	/** The answers of a question; AnsTitles[CorrectAnsIdx] is the right one. */
	public static class QAData {
		public int CorrectAnsIdx;
		public String[] AnsTitles = new String[4];
	}

	public static class QA {
		/**
		 * StartQuiz also draws the question card and the right slot from this same generator.
		 */
		Random random = new Random();

		/** [0] = first, then distinct random values of min..max (inclusive) other than first. */
		public Integer[] GetRandomArray(int min, int max, int count, int first) {
			return GetRandomCount2(min, max, count, new int[] { first }, new ArrayList<>()).toArray(new Integer[0]);
		}

		/** The firsts, then distinct random values of min..max that are neither firsts nor excluded: count in all. */
		public ArrayList<Integer> GetRandomCount2(int min, int max, int count, int[] firsts, ArrayList<Integer> excludes) {
			ArrayList<Integer> result = new ArrayList<>();
			for (int first : firsts)
				result.add(first);
			ArrayList<Integer> candidates = new ArrayList<>();
			// Candidates leave out the firsts and the excludes, so all values stay distinct.
			for (int i = min; i <= max; i++)
				if (!result.contains(i) && !excludes.contains(i))
					candidates.add(i);
			Collections.shuffle(candidates, random);
			// Takes only as many as there are. With min 0, max 2, count 4 and first 1, the
			// candidates are 0 and 2, and the result has 3 entries.
			result.addAll(candidates.subList(0, Math.min(count - result.size(), candidates.size())));
			return result;
		}
	}

	public GlobalVariable gv;
	public QA objQA = new QA();
	public QAData qa_data;
	public int QuestionIdx;
	public TextView tvQuestion;
	public Button[] btnAns = new Button[4];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gv = (GlobalVariable) getApplication();
		Init();
		StartQuiz();
	}

	public void Init() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		tvQuestion = new TextView(this);
		tvQuestion.setTextSize(40);
		root.addView(tvQuestion);
		for (int i = 0; i < btnAns.length; i++) {
			final int ans = i;
			btnAns[i] = new Button(this);
			btnAns[i].setTextSize(32);
			btnAns[i].setOnClickListener(v -> AnsClick(ans));
			root.addView(btnAns[i]);
		}
		setContentView(root);
	}

	public void StartQuiz() {
		int count = gv.objAppData.GetDataArray().length;
		// nextInt throws when there are no cards.
		QuestionIdx = objQA.random.nextInt(count);
		qa_data = new QAData();
		qa_data.CorrectAnsIdx = objQA.random.nextInt(4);
		// cards[0] is the question card. Four entries come back only when there are at least 4
		// cards.
		Integer[] cards = objQA.GetRandomArray(0, count - 1, 4, QuestionIdx);
		// Swaps the question card into the right slot. With CorrectAnsIdx 2 and cards [7, 3, 9,
		// 1], the result is [9, 3, 7, 1]; with CorrectAnsIdx 0 nothing changes.
		cards[0] = cards[qa_data.CorrectAnsIdx];
		cards[qa_data.CorrectAnsIdx] = QuestionIdx;
		for (int i = 0; i < 4; i++)
			qa_data.AnsTitles[i] = getAnsBoxTitle(cards[i]);
		// Runs after the answers are fixed but before any text or picture is shown.
		BeforeStartQuiz();
		tvQuestion.setText(getQuizQuestionString());
		for (int i = 0; i < 4; i++) {
			btnAns[i].setText(qa_data.AnsTitles[i]);
			Bitmap image = getAnsBoxImage(cards[i]);
			btnAns[i].setCompoundDrawablesWithIntrinsicBounds(null,
					(image == null) ? null : new BitmapDrawable(getResources(), image), null, null);
		}
		// The recording is found by the question card's name field, in the quiz's language folder.
		gv.mSoundManager.playSpeech(gv.objAppData.getSpeech1FilePath(null, QuestionIdx, getCurQuizLangPath()));
	}

	void AnsClick(int ans) {
		if (ans == qa_data.CorrectAnsIdx) {
			gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
			StartQuiz();
		} else {
			gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_WRONG);
		}
	}

	public void BeforeStartQuiz() {
	}

	public String getQuizQuestionString() {
		// The question shows the card's word while the answers show its name field, so the player
		// matches a word to a name.
		return gv.objAppData.getCardName(null, QuestionIdx, true);
	}

	public String getCurQuizLangPath() {
		return gv.objAppData.getFirstLangPath();
	}

	public String getAnsBoxTitle(int i) {
		return gv.objAppData.getCardName(null, i, false);
	}

	public Bitmap getAnsBoxImage(int i) {
		return gv.objAppData.getCardImage(null, AppData.CardImagePath, i);
	}
}
