/*
 * Configures the inherited memory game to show card IDs instead of images and to treat card names
 * as numbers, capping the card data at 102 entries.
 */
package number.kids.edu;

import android.os.Bundle;

import java.util.Arrays;

import my.card.lib.lite.Game_Memory_Play;

public class Game_Play extends Game_Memory_Play {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	}
	
	@Override
	public void Init() {
		super.Init(); 
		objPuzzle.isIdReplaceImg = true;

		isCardNameAsNumber = true;

		// only use the first 102 cards of the data
		aryCardsData = gv.objAppData.GetDataArray();
		if(aryCardsData.length > 102)
			aryCardsData = Arrays.copyOf(aryCardsData, 102);
	}
}
