/*
 * Collection screen that opens Card_B for the chosen card and fills each cell's tvNo text with
 * that card's name from the shared app data; all other behaviour comes from the base collection
 * screen.
 */
package number.kids.edu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import my.card.lib.lite.Coll;

public class Coll_A1 extends Coll 
{
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
   	public void Init() 
   	{
   		super.Init();

   	}	
   	
	@Override
	public void StartActivity_Card(Intent intent)
	{
		intent.setClass(this, Card_B.class);
		startActivity(intent);
		
	}	
    			
	@Override
    public void setCardContent(View cardView, int position)
	{
		TextView tvNo = cardView.findViewById(R.id.tvNo);
		String cardName = gv.objAppData.getCardName(null, position, false);
       	tvNo.setText(cardName);
   	
	}	

}
