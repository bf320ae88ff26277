/*
 * Creates the objects that screens share and reach by casting getApplication(): a preferences
 * store, the card data, the promo manager, the sounds and the card-screen state. This happens in
 * onCreate, once per process. AppData reads Cards_Data_Array_ResId and
 * CardName_Mapping_Array_ResId only when data is first needed, so both must be set before then.
 * Today() and the MyDB store together record and measure when the card screen was last opened.
 */
package my.card.lib.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import my.card.lib.common.SoundManager;
import my.card.lib.common.VM_Card2;
import my.card.lib.lite.app.AppData;

/** The application: the objects that every screen of the card library shares. */
public class GlobalVariable extends Application {

	public static final String KEY_LATEST_ACCESS_CARD_DAY = "KEY_LATEST_ACCESS_CARD_DAY";

	public AppData objAppData;
	public PromoMgr objPromoMgr;
	public SoundManager mSoundManager;
	public VM_Card2 vm_card;
	public MyDB myDB;
	public int AdditionCardsCount = 0;
	public int Cards_Data_Array_ResId;
	public int CardName_Mapping_Array_ResId;

	@Override
	public void onCreate() {
		super.onCreate();
		myDB = new MyDB(this);
		objAppData = new AppData(this);
		objPromoMgr = new PromoMgr(this);
		mSoundManager = new SoundManager(this);
		vm_card = new VM_Card2();
	}

	public static int Today() {
		// Whole days since the Unix epoch in UTC, since 86400000 ms is one day; for example,
		// 172800000 ms gives 2.
		return (int) (System.currentTimeMillis() / 86400000L);
	}

	/** Days since the card screen was last opened. */
	public int getLatestAccessCardDays() {
		// With no stored day the default 0 is used, so the result is the full day count since the
		// epoch, a large number.
		return Today() - myDB.getInt(KEY_LATEST_ACCESS_CARD_DAY, 0);
	}

	/**
	 * Wraps the private preferences file "MyDB". putInt uses apply, so the write reaches disk
	 * later, but a getInt made right after already sees the new value.
	 */
	public static class MyDB {
		SharedPreferences sp;

		public MyDB(Context ctx) {
			sp = ctx.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
		}

		public int getInt(String key, int defValue) {
			return sp.getInt(key, defValue);
		}

		public void putInt(String key, int value) {
			sp.edit().putInt(key, value).apply();
		}
	}
}
