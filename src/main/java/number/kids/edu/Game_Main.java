/*
 * Memory-game entry screen whose only change from the base is supplying the play fragment,
 * creating a new Game_Play on each call.
 */
package number.kids.edu;

import android.os.Bundle;

import my.card.lib.lite.Game_Memory_Play;
import my.card.lib.lite.Game_Memory_Main;

public class Game_Main extends Game_Memory_Main {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
    @Override
	public void Init()
    {
    	super.Init();
    }	


	@Override
	public Game_Memory_Play GetGameMemoryPlayFragment() {
		
		return new Game_Play();
	}    
}
