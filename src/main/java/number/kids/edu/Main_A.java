/*
 * Main menu that lets the user pick a study range, saves the choice and trims the shared card data
 * array to match, then opens the card, collection, quiz and game screens. Init sets the data
 * resource IDs before super.Init and finds the buttons named btnRange0 to btnRange3. It then
 * applies the saved range and highlights the matching button. Picking a range stores it in
 * gv.myDB, resets the saved card index to 0 and redraws the buttons.
 */
package number.kids.edu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.Arrays;

import my.card.lib.common.MyTools;
import my.card.lib.common.SoundManager;
import my.card.lib.common.VM_Card2;
import my.card.lib.lite.Main;

public class Main_A extends Main {	 
	 
	LinearLayout llStudyRange;
	/**
	 * Used when no range has been saved yet; range 2 keeps the first 101 entries in
	 * SetStudyRangeId.
	 */
	int DefaultRangeId = 2;		
	Button[] btnRange 		= new  Button[4];
	
	String key_StudyRangeId = "KEY_CURRENT_STUDY_RANGE_ID";		
	
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );		
	} 
 
	@Override
	public void Init() { 
		HasProVersion = true;
	 
        gv.Cards_Data_Array_ResId = R.array.cards_data_c08;
        gv.CardName_Mapping_Array_ResId = R.array.cards_data_cardname_map;	
        
		super.Init();
		
		llStudyRange = findViewById(R.id.llStudyRange); 
        
        for(int i=0; i<btnRange.length; i++){
        	// The loop index stored as each button's tag is what SelectStudyRange reads back as
        	// the range ID.
        	int id = MyTools.getResourceIdByName(this, "id", "btnRange" +i);
        	if( id > 0 ){
        		btnRange[i] = findViewById(id);	
        		btnRange[i].setTag(i);
        	}
        }            
		
		isShowModeDialog = false;
		
		// Set to Normal mode
		gv.vm_card.card_mode = VM_Card2.CardMode.Normal;

		SetStudyRangeId( RestoreStudyRange() );

		RefreshUI();
	}

	@Override
	public void InitAnim(){
		super.InitAnim();
		llStudyRange.setAnimation( aSlideInLeft );		
	}
	
	public void SelectStudyRange(View v) {
		MyTools.DisableViewTemporary(v,1000);
		gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);

		int rangeId = (Integer) v.getTag();
		SetStudyRangeId( rangeId );
		SaveStudyRange(rangeId);		
		// Restarts browsing at the first card, since an index saved under a wider range may lie
		// beyond the new one.
		gv.objAppData.SaveCurrCardIdx( gv.vm_card.card_mode, 0 );
		RefreshUI();
	}

	void SetStudyRangeId( int rangeId ){	
		// The array is cleared before any trimming; range 3 or higher leaves it cleared and
		// applies no limit.
		gv.objAppData.SetDataArray(null);
				       
	    if( rangeId < 3 ){  
		    int mappingArray[]={20, 50, 100};
		    
	    	String[] aryAllCardData = gv.objAppData.GetDataArray();
	        
	    	// Keeps the limit plus one entry, so range 0 keeps 21 entries (indices 0 to 20) and
	    	// range 2 keeps 101.
	    	int maxCount = mappingArray[rangeId] +1;
	    	String[]  aryCardData =  Arrays.copyOf( aryAllCardData, maxCount);
	    	
			gv.objAppData.SetDataArray( aryCardData );	
	    }
	}
	
	void RefreshUI(){
        // Reads the stored ID rather than a field, so the highlight always follows what was last
        // saved.
        int sel_id = RestoreStudyRange();	        

        for(int i=0; i<btnRange.length; i++){
	        if( i==sel_id ){
        		btnRange[i].setBackgroundResource(R.drawable.btn_style_blue);  
        		btnRange[i].setTextColor(MyTools.getColor(this, R.color.white));  
	        }else{
	        	btnRange[i].setBackgroundResource(R.drawable.btn_style_white);  
        		btnRange[i].setTextColor(MyTools.getColor(this, R.color.lightgray));  
	        }
        }	
	}	
    
	public int RestoreStudyRange(){
		// Falls back to DefaultRangeId (2) when nothing is stored under the key.
		return gv.myDB.getInt( key_StudyRangeId, DefaultRangeId );	
	}

	public void SaveStudyRange(int rangeId){
		gv.myDB.putInt( key_StudyRangeId, rangeId );
	}
		
	@Override
	public void StartActivity_Card(Intent intent) {	
		// If the last card access was more than 7 days ago, PageNo 0 goes into the extras so the
		// card screen opens on the first page.
		if( gv.getLatestAccessCardDays() > 7 ){ // a week later ?
			Bundle data = intent.getExtras();
			data.putInt("PageNo", 0);
			intent.putExtras(data);			
		}
		
		intent.setClass(this, Card_B.class); 
		startActivity(intent); 
	}

	@Override
	public void StartActivity_Collection(Intent intent) {
		intent.setClass(this, Coll_A1.class); 
        startActivity(intent);  
	}

	@Override
	public void StartActivity_Quiz(Intent intent) {
		intent.setClass(this, Quiz.class); 
		startActivity(intent);
	}

	@Override
	public void StartActivity_Game(Intent intent) {
		intent.setClass(this, Game_Main.class); 
		startActivity(intent);  
	}
}
