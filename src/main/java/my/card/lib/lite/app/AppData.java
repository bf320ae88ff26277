package my.card.lib.lite.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import my.card.lib.R;
import my.card.lib.app.GlobalVariable;
import my.card.lib.common.VM_Card2;

/** The card data: rows "name|word|funcode" of the array Cards_Data_Array_ResId, one a card. */
public class AppData {

	public static boolean isFirstLangSelectable = true;
	public static String CardImagePath = "cards";

	GlobalVariable gv;
	String[] aryData = null;

	public AppData(GlobalVariable gv) {
		this.gv = gv;
	}

	public String[] GetDataArray() {
		if (aryData == null)
			aryData = gv.getResources().getStringArray(gv.Cards_Data_Array_ResId);
		return aryData;
	}

	/** null loads the full array again on the next read. */
	public void SetDataArray(String[] data) {
		aryData = data;
	}

	public String[] GetCardNameMappingArray() {
		// Read again on every call; not cached.
		return gv.getResources().getStringArray(gv.CardName_Mapping_Array_ResId);
	}

	String getField(String[] data, int idx, int field) {
		// '|' is escaped because split takes a regex. split drops trailing empty fields, so
		// "name|word|" has no field 2.
		return (data == null ? GetDataArray() : data)[idx].split("\\|")[field];
	}

	/** The card's name (its number), or its word when isWord; data null is the current data. */
	public String getCardName(String[] data, int idx, boolean isWord) {
		return getField(data, idx, isWord ? 1 : 0);
	}

	public String getCardFunCode(String[] data, int idx) {
		return getField(data, idx, 2);
	}

	public String getSpeech1FilePath(String[] data, int idx, String langPath) {
		// langPath "en" and name "12" give "en/12.wav".
		return langPath + "/" + getCardName(data, idx, false) + ".wav";
	}

	public String getFirstLangPath() {
		return gv.getString(R.string.FirstLangPath);
	}

	public void SaveCurrCardIdx(VM_Card2.CardMode mode, int idx) {
		// One key per mode, so each mode keeps its own card index.
		gv.myDB.putInt("KEY_CURRENT_CARD_IDX_" + mode, idx);
	}

	public int GetCurrCardIdx(VM_Card2.CardMode mode) {
		return gv.myDB.getInt("KEY_CURRENT_CARD_IDX_" + mode, 0);
	}

	/** The picture folder/name.png of a card, or null when there is none. */
	public Bitmap getCardImage(String[] data, String folder, int idx) {
		try (InputStream in = gv.getAssets().open(folder + "/" + getCardName(data, idx, false) + ".png")) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			// A missing asset gives null. decodeStream can also return null for data it cannot
			// decode.
			return null;
		}
	}
}
