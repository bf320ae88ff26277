/*
 * Runs the inherited puzzle in mode 1 with a 300 close delay, using first-language speech and a
 * counting speech path, playing only the second sound.
 */
package number.kids.edu;

import android.os.Bundle;

import my.card.lib.lite.Puzzle;

/**
 *  Number Puzzle Activity
 */
public class Puzzle_C extends Puzzle{
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		 
	}
	
	@Override
	public void Init() {
		super.Init(); 		 	 
		Puzzle_Mode 		= 1;
		 
		Time_DelayClose		= 300;
		
		FirstSpeechFilePath = gv.objAppData.getFirstLangPath();
	    SecSpeechFilePath   = getString(R.string.SpeechCountFilePath);			
		
    	isPlaySound2Only 	= true;

		isPlaySound2 		= true;
	}	
}
