/*
 * Extends the base card screen with two per-page modes driven by buttons on each card view: a
 * count mode, held as a page index in curPageIdxWhenFun0Click, and a tracing pen, held in
 * isMyDrawEnabled2, while curPageIdxWhenFunClick picks which digit image set and line icon are
 * shown. Click handlers built in ProcEvent change this state, then call UpdateCard and
 * ProcDrawFun. The card-view hooks CardView_OtherProc1 and CardView_OtherProc2 read the same state
 * to choose icons, show either the card picture or a row of digit images, and attach the
 * listeners. ProcDrawFun syncs the pen, the puzzle button icon, the input flag and the second
 * drawing view, and is rerun on page change, fun-bar update and resume.
 */
package number.kids.edu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import my.card.lib.EcoGallery.EcoGalleryAdapterView;
import my.card.lib.common.FlipAnimation;
import my.card.lib.common.MyTools;
import my.card.lib.common.SoundManager;
import my.card.lib.lite.Card;
import my.card.lib.lite.app.AppData;

public class Card_B extends Card {

	/**
	 * True while tracing on the second drawing view is on; toggled by the puzzle button and forced
	 * off when count mode toggles, on promo cards, and when the count page is selected again.
	 */
	boolean isMyDrawEnabled2 = false;	// 筆是否開啟
	/**
	 * These listeners are built in ProcEvent and attached to each card view in CardView_OtherProc1
	 * and CardView_OtherProc2.
	 */
	View.OnClickListener ABBtnClick = null;
	View.OnClickListener CountBtnClick = null;
	View.OnClickListener MyCardClick = null;
	View.OnClickListener DrawBtnClick = null;
	/**
	 * Page index on which count mode is on, or -1 when it is off; moving to another page resets it
	 * to -1.
	 */
	int curPageIdxWhenFun0Click = -1;
	
	/**
	 *  <OnCreate>
	 */
	/*********************************************************************************
	 * OnCreate
	 *********************************************************************************/ 
	@Override
	public void onCreate(Bundle savedInstanceState)  
	{
		super.onCreate(savedInstanceState);
		
	}
	
	/**
	 * <Init>
	 */
	/*********************************************************************************
	 * Init
	 *********************************************************************************/ 	
	@Override
	public void Init() 
	{
		// These flags are assigned before super.Init() so they are already in place when the base
		// setup runs.
		gv.AdditionCardsCount = 0;
		gv.objPromoMgr.isSupportDrawPen = true;
		AppData.isFirstLangSelectable = false;
		HasProVersion = false;
		
		super.Init();
		
		myCardMenu.setLang1Enabled(false);
	}	
	
	/**
	 * <ProcEvent>
	 */
	/*********************************************************************************
	 * ProcEvent
	 *********************************************************************************/ 
	@Override
	public void ProcEvent() 
	{
		super.ProcEvent();
		
		// 捲頁開關筆圖示
        g.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
				
				// Moving to any page other than the count page ends count mode; selecting the
				// count page again keeps it and turns tracing off. The base selection handler
				// still runs, then ProcDrawFun reapplies pen and button state for the new page.
				public void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id) 
				{
					if(curPageIdxWhenFun0Click != position)
					{	
						isMyDrawEnabled = false;
						curPageIdxWhenFun0Click = -1;
						
					}else
					{	
						isMyDrawEnabled = true;
						isMyDrawEnabled2 = false;
					}
					GallerySelected_Ad.onItemSelected(parent, view, position, id);
					
					ProcDrawFun();
						
				}

				public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
				
				}
		});
        
        
        // Toggles curPageIdxWhenFunClick between -1 and the current page, which on the next
        // UpdateCard swaps the fun1 icon between line_b and line_a and the digit image prefix
        // between no_ and nos_; any tracing on the second drawing view is cleared.
        ABBtnClick = new View.OnClickListener()
		{
    		@Override
			public void onClick(View arg0) 
			{
    			gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_TURN_PAGE);
    			
    			int curPageIdx = g.getSelectedItemPosition();
    			if(curPageIdxWhenFunClick == -1)
    			{
    				curPageIdxWhenFunClick = curPageIdx;
    			}else
    			{
    				 curPageIdxWhenFunClick = -1;
    			}
    			
    			UpdateCard();

    			if(myDrawView2!=null)
    				myDrawView2.Clear();
			}
		};
		
		
		// A tap on the card runs the normal card handling unless count mode is on, in which case
		// it clicks the speech button instead.
		MyCardClick = new View.OnClickListener()
		{
    		@Override
			public void onClick(View v) 
			{
    			if(curPageIdxWhenFun0Click==-1)
    				CardClick.onClick(v);
    			else
    				ibtnCardSpeech1.performClick();
			}
		};

        // Plays the count toggle as a two-half flip: the puzzle button shrinks during the flip,
        // the mode change happens at the end of the first half so the second half shows the
        // rebuilt card, and the end of the second half clicks the speech button.
        CountBtnClick = new View.OnClickListener()
    	{
    		
    		@Override
			public void onClick(View arg0) 
			{
    			gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_PRESS_BTN);
    			
    			isMyDrawEnabled = true;
    			
    			FlipAnimation flipAnimation = new FlipAnimation(Card_B.this.getContext(), g, g);
    			
    			// 將圖示動畫放大.縮小
    			Animation zoomOutAnimation = AnimationUtils.loadAnimation(Card_B.this.getContext(), R.anim.zoom_out_center);
    			// Takes its duration from the flip so the icon's zoom-out is timed to it.
    			zoomOutAnimation.setDuration(flipAnimation.duration);
    			zoomOutAnimation.setFillBefore(true);
    			zoomOutAnimation.setFillAfter(true);
    			ibtnPuzzle.startAnimation(zoomOutAnimation);

    			flipAnimation.setOnAnimation1Listener(new FlipAnimation.OnAnimationListener() {
					
					@Override
					public void onAnimationStart() 
					{
						ibtnPen.setVisibility(ImageButton.INVISIBLE);
						ibtnPalette.clearAnimation();
						ibtnPalette.setVisibility(ImageButton.INVISIBLE);
					}
					
					@Override
					public void onAnimationEnd(){
						
						// Toggle count mode for the current page
		    			int curPageIdx = g.getSelectedItemPosition();
		    			isMyDrawEnabled2 = false;
		    			// Toggles count mode for this page: with count off (-1), tapping on page 5
		    			// sets it to 5; tapping again on page 5 sets it back to -1.
		    			if(curPageIdx==curPageIdxWhenFun0Click)
		    			{	
		    				 curPageIdxWhenFun0Click = -1;
		    				 isMyDrawEnabled = false;
		    			}else
		    			{
		    				curPageIdxWhenFun0Click = curPageIdx;
		    				isMyDrawEnabled = true;
		    			}

		    			// UpdateCard rebuilds the views from the new state before ProcDrawFun
		    			// reapplies pen and button state.
		    			UpdateCard();
		    			ProcDrawFun();
		    			
						// 將圖示動畫放大.縮小
						Animation zoomInAnimation = AnimationUtils.loadAnimation(Card_B.this.getContext(), R.anim.zoom_in_center);
						zoomInAnimation.setFillBefore(true);
						// Fill-after is off so the button returns to its normal scale once the
						// zoom-in ends.
						zoomInAnimation.setFillAfter(false);
						
						ibtnPuzzle.clearAnimation();
						// run second animation
						ibtnPuzzle.startAnimation(zoomInAnimation); 
					}
				});

    			flipAnimation.setOnAnimation2Listener(new FlipAnimation.OnAnimationListener() {
					
					@Override
					public void onAnimationStart() {
					}
					
					@Override
					public void onAnimationEnd(){
						
						// Speaks the current card once the flip ends; with count mode on,
						// GetSpeech1FilePath returns the count audio path.
						ibtnCardSpeech1.performClick();
						
					}
				});

	            flipAnimation.flipCard(0L);


			}
    	};	
    	
    	// Does nothing when CheckPuzzleRunOrNot rejects the page. In count mode the button shows
    	// the puzzle icon and opens the puzzle; otherwise it toggles tracing, and turning tracing
    	// on also sets curPageIdxWhenFunClick to this page so the digits switch to the nos_
    	// images, while turning it off resets it to -1.
    	DrawBtnClick = new View.OnClickListener()
		{
    		@Override
			public void onClick(View arg0) 
			{
    			int curIdx = g.getSelectedItemPosition();
    			if(CheckPuzzleRunOrNot(curIdx)==false)
    				return;

    			if(curPageIdxWhenFun0Click!=-1)
    			{	
    				PuzzleBtnClick.onClick(ibtnPuzzle);
    				return;
    			}
    			
    			gv.mSoundManager.playSound(SoundManager.SOUNDPOOLSND_Fun_ONPEN);
    			
    			isMyDrawEnabled2 = !isMyDrawEnabled2;
    			
    			if(isMyDrawEnabled2)
    				curPageIdxWhenFunClick = curIdx;
    			else
        			curPageIdxWhenFunClick = -1;

    			UpdateCard();
    			ProcDrawFun();
    			
			}
    	};		
    	
    	// The puzzle button becomes the pen/puzzle toggle, replacing any listener set on it
    	// earlier.
    	ibtnPuzzle.setOnClickListener(DrawBtnClick);
		
	}	

	/**
	 * <ProcCardConfigChange>
	 */
	/***************************************** 	
	 * ProcCardConfigChange
	 *****************************************/ 
	@Override
	public void ProcCardConfigChange() 
	{
		// With tracing on, clicking the puzzle button runs DrawBtnClick, which turns tracing off
		// when CheckPuzzleRunOrNot allows, before the base handles the config change.
		if(isMyDrawEnabled2)
			ibtnPuzzle.performClick();
		
		super.ProcCardConfigChange();
	}	

	/**
	 * <GetSpeech1FilePath>
	 */
	/***************************************** 	
	 * GetSpeech1FilePath
	 *****************************************/ 
	@Override
	public String GetSpeech1FilePath(int position)
	{
		// Count mode swaps the speech source for a path built from the SpeechCountFilePath string;
		// otherwise the base path is used.
		if(curPageIdxWhenFun0Click!=-1)
			return gv.objAppData.getSpeech1FilePath(null, position, getString(R.string.SpeechCountFilePath));
		else
			return super.GetSpeech1FilePath(position);
	}	
	
	/**
	 * Procedure for drawing function
	 */
	public void ProcDrawFun() 
	{
		int idx = g.getSelectedItemPosition();
		
		// 顯示或隱藏筆
		ibtnPen.setVisibility(ImageButton.INVISIBLE);
		
		// Promo cards take the pen out of the layout and force tracing off, whatever was set
		// before.
		if(gv.objPromoMgr.isPromoCard(idx)==true)
		{	
			ibtnPen.setVisibility(ImageButton.GONE);
			isMyDrawEnabled2 = false;
		}else
			ibtnPen.setVisibility(ImageButton.INVISIBLE);
		
		
		// Count mode takes priority over tracing: it shows the pen and the puzzle icon; tracing
		// alone shows pen_on and sets g.isEnabled to false; with neither, pen_off is shown and
		// g.isEnabled is true.
		if(curPageIdxWhenFun0Click!=-1)
		{
			ibtnPen.setVisibility(ImageButton.VISIBLE);

			ibtnPuzzle.setImageResource(R.drawable.puzzle);
			g.isEnabled = true;
		}else if(isMyDrawEnabled2)
		{
			ibtnPuzzle.setImageResource(R.drawable.pen_on);
			g.isEnabled = false;
		}else
		{
			ibtnPuzzle.setImageResource(R.drawable.pen_off);	
			g.isEnabled = true;
		}
			
		
		// recycle myDrawView
		if(myDrawView!=null && myDrawView.isEnabled())
		{	
			// An enabled base drawing view is cleared and disabled, so tracing on this screen
			// happens only on the second drawing view.
			myDrawView.Clear();
			myDrawView.setEnabled(false);
		}
		
		// Initial myDrawView2
		if(myDrawView2!=null)
		{	
			// Clearing here wipes any strokes each time a page change, fun-bar update or resume
			// calls ProcDrawFun.
			myDrawView2.Clear();
			
			myDrawView2.setEnabled(isMyDrawEnabled2);
			if(isMyDrawEnabled2)
			{	
				// Margins are recomputed before tracing starts so the area lines up with the
				// current page's digits; pen colour and width come from resources.
				AdjustDrawingView();
				myDrawView2.setPaintColor(MyTools.getColor(Card_B.this, R.color.DrawPen_Blue));
				myDrawView2.setLineStyle(getString(R.string.TracePenWidth));
			}
		}

	}	
	
	void AdjustDrawingView()
	{
		// Adjust DrawingView Top .bottom
		View curView = g.getSelectedView();
		
		// With no selected view the margins are left unchanged.
		if(curView==null)
			return;
		
		// 1.card title bar visible rect
		Rect rcCardTitleBar0 = new Rect();
		// The selected view must contain llCardTitleBar and llNoRoot; all rects are in screen
		// coordinates, so they can be subtracted directly.
		LinearLayout llCardTitleBar = curView.findViewById(R.id.llCardTitleBar);
		llCardTitleBar.getGlobalVisibleRect(rcCardTitleBar0);
		
		// 2.titleBar visible rect
		Rect rcTitleBar = new Rect();
		ConstraintLayout clTitleBar = findViewById(R.id.clTitleBar);
		clTitleBar.getGlobalVisibleRect(rcTitleBar);
		
		// 3.rcCard visible rect
		Rect rcCard = new Rect();
		FrameLayout flCard = findViewById(R.id.flCard);
		flCard.getGlobalVisibleRect(rcCard);
		
		// 4.rcNoRoot visible rect
		Rect rcNoRoot = new Rect();
		LinearLayout llNoRoot = curView.findViewById(R.id.llNoRoot);
		llNoRoot.getGlobalVisibleRect(rcNoRoot);
			
		// set drawing view top , buttom of card
		RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams)myDrawView2.getLayoutParams();
		// Example: title bar bottom at 120, digit row from 300 to 900 and card bottom at 1000 give
		// topMargin 180 and bottomMargin 100. The cast above requires myDrawView2's parent to be a
		// RelativeLayout.
		layout.topMargin = rcNoRoot.top-rcTitleBar.bottom;
		layout.bottomMargin = rcCard.bottom-rcNoRoot.bottom;
		
		
		myDrawView2.requestLayout();
		
	}	
	
	/**
	 * <StartActivityForResult_Puzzle>
	 */
	/***************************************** 	
	 * StartActivityForResult_Puzzle
	 *****************************************/ 
	@Override
	public void StartActivityForResult_Puzzle(Intent intent, Bundle bundle, int requestCode)
	{
		// The base prepares the intent first; card type "b" is then put in the bundle, which must
		// not be null, and Puzzle_C is opened with startActivity, so no result comes back here.
		super.StartActivityForResult_Puzzle(intent, bundle, requestCode);
		
		isClickPuzzle = true;
		
		bundle.putString("CardType", "b");
		intent.replaceExtras(bundle);
		
		intent.setClass(this, Puzzle_C.class);
		
		startActivity(intent);
	}		
	
	/**
	 * Jump to collection page
	 * @param intent
	 */
	@Override
	public void StartActivity_Collection(Intent intent)
	{
		super.StartActivity_Collection(intent);

		// Opens Coll_A1 with request code 2 once the base has filled in the intent.
		intent.setClass(this, Coll_A1.class);

		startActivityForResult(intent, 2);
	}	
	
	
	/**
	 * <CardView_OtherProc1>
	 */
	/***************************************** 	
	 * CardView_OtherProc1
	 *****************************************/ 
	@Override
	public void CardView_OtherProc1(final int position, View cardView)
	{
		// Any exception is caught and ignored, so a failure skips the remaining steps for that
		// card view without reaching the caller.
		try{
			// Sets the shared static image folder name to cards_b on every bind.
			AppData.CardImagePath = "cards_b";
			
			// get 2 buttons cfg B
			ImageButton ibtnFun0 = cardView.findViewById(R.id.ibFun0);
			ImageButton ibtnFun1 = cardView.findViewById(R.id.ibFun1);
			
			// Set 2 buttons OnClickListener cfg B
			ibtnFun0.setOnClickListener(CountBtnClick);
			
			ibtnFun0.setImageResource(R.drawable.count);
			// fun0 starts hidden and is shown below only for cards whose fun code is Y.
			ibtnFun0.setVisibility(ImageButton.INVISIBLE);
			ibtnFun1.setOnClickListener(ABBtnClick);
			ibtnFun1.setVisibility(ImageButton.VISIBLE);
			
			final ImageView iv = cardView.findViewById(R.id.ivCard);
			iv.setOnClickListener(MyCardClick);
			
			// Initial global variables
			isShowFirstWord = true;
			isShowSecondWord = true;
		
			// The fun1 icon follows curPageIdxWhenFunClick: line_a while it is set, line_b while
			// it is -1.
			if(curPageIdxWhenFunClick!=-1)
			{	
				ibtnFun1.setImageResource(R.drawable.line_a);
			}else
			{	
				ibtnFun1.setImageResource(R.drawable.line_b);
			}
			
			// 如果為A類圖示則顯示統計功能
			String cardType = gv.objAppData.getCardFunCode(null, position);
			if(cardType.equalsIgnoreCase("Y"))
			{
				ibtnFun0.setVisibility(ImageButton.VISIBLE);
				
				// On the count page fun1 is hidden and fun0 shows the card name drawn on a circle,
				// with the text sized to 65% of the bitmap width, e.g. 130 px for a 200 px circle.
				if(curPageIdxWhenFun0Click==position)
				{
					ibtnFun1.setVisibility(ImageButton.INVISIBLE);
					
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
					
					int color = MyTools.getColor(this, R.color.holo_blue_dark);
					String strName = gv.objAppData.getCardName(null, position, false);
					bitmap = MyTools.DrawTextOnBitmap(bitmap, strName, color, bitmap.getWidth()*0.65f);
					
					ibtnFun0.setImageBitmap(bitmap);
				}
				
			}	
			
			
			// The palette is hidden whenever the pen is not visible.
			if(ibtnPen.getVisibility()!=ImageButton.VISIBLE)
			{	
				ibtnPalette.clearAnimation();
				ibtnPalette.setVisibility(ImageButton.INVISIBLE);
			}
		
		}catch(Exception e){
			
		}
	}	
	
	/**
	 * <CardView_OtherProc2>
	 */
	/***************************************** 	
	 * CardView_OtherProc2
	 *****************************************/ 
	@Override
	public void CardView_OtherProc2(int position, View cardView)
	{
		super.CardView_OtherProc2(position, cardView);
		
		FrameLayout flImage = cardView.findViewById(R.id.flImage);
		
		ImageView iv = cardView.findViewById(R.id.ivCard);
		
		LinearLayout llNoRoot = flImage.findViewById(R.id.llNoRoot);
		
		// 如果為A類圖示則顯示統計功能
		String cardType = gv.objAppData.getCardFunCode(null, position);
		boolean isShowPict = false;
		// The picture is shown only on the count page of a Y card; every other case shows the row
		// of digit images instead.
		if(cardType.equalsIgnoreCase("Y"))
		{
			if(curPageIdxWhenFun0Click==position)
				isShowPict = true;
		}
		
		if(isShowPict)
		{	
			iv.setVisibility(ImageView.VISIBLE);
			if(llNoRoot!=null)
				llNoRoot.setVisibility(LinearLayout.GONE);
			
		}else
		{
			iv.setVisibility(ImageView.GONE);
			
			// The digit layout is inflated once and added to flImage; later binds of the same view
			// find and reuse it.
			if(llNoRoot==null)
			{
				llNoRoot = (LinearLayout)View.inflate(this, R.layout.numbers_view, null);
				flImage.addView(llNoRoot);
			}
			
			// set llNos top
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)llNoRoot.getLayoutParams();
			// Inflated without a parent, the view gets FrameLayout params from addView, which
			// extend MarginLayoutParams, so the cast holds; the row is placed below the fun1
			// button height plus the top margin.
			mlp.topMargin = this.getResources().getDimensionPixelSize(R.dimen.Fun1Button_Height)+this.getResources().getDimensionPixelSize(R.dimen.Fun_Margin_Top);
			
			llNoRoot.setVisibility(LinearLayout.VISIBLE);
			
			LinearLayout llNos = llNoRoot.findViewById(R.id.llNos);
			llNos.setOnClickListener(MyCardClick);
			llNos.setClickable(true);
				
			// digit images of the card name
			String fileName = (curPageIdxWhenFunClick!=-1)? "nos_" : "no_";			
			String strName = gv.objAppData.getCardName(null, position, false);
			for(int i=0; i<llNos.getChildCount(); i++)
			{
				ImageView ivNo = (ImageView)llNos.getChildAt(i);
				if(i>= strName.length())
				{	
					ivNo.setVisibility(ImageView.GONE);
				}else
				{
					ivNo.setVisibility(ImageView.VISIBLE);
					ivNo.setImageResource(
							MyTools.getResourceIdByName(this, "drawable", (fileName+strName.substring(i, i+1))));
				}
			}
		}
	}	
	
	/**
	 * <UpdateFunBar>
	 */
	/*********************************************************************************
	 * UpdateFunBar
	 *********************************************************************************/ 		
	@Override
	public void UpdateFunBar(int position)
	{
		super.UpdateFunBar(position);
		
		// ProcDrawFun runs after the base update so pen and button state match the new page.
		ProcDrawFun();
	}	

	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reapplies pen state on return, which also clears any strokes on the second drawing view.
		ProcDrawFun();		
	}	
	
	
}
