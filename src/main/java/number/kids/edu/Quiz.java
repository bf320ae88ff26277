/*
 * Quiz screen that, before each question, replaces the answer titles with nearby numbers looked up
 * in the card-name mapping, and gives answer boxes no image. The correct slot takes element 0 of a
 * random set, and the other slots take the following elements in order. For a Japanese quiz
 * language path under a locale ID containing tw or cn, the question text goes through CutString2
 * with parentheses as delimiters.
 */
package number.kids.edu;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;

import my.card.lib.common.LangLib;
import my.card.lib.common.MyTools;

/**
 *  Quiz Activity
 */
public class Quiz extends my.card.lib.lite.Quiz {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
	}
	
	@Override
	public void Init() {
		super.Init();  
	}
   
	@Override
	public void BeforeStartQuiz(){
		
		// Replace the answer titles with numbers close to the correct one
		int ansIdx = qa_data.CorrectAnsIdx;
		// If the correct title does not parse as an integer, the -1 fallback leaves the answers
		// unchanged.
		int CorrectAnsNo = MyTools.TryParseInt(qa_data.AnsTitles[ansIdx], -1);
		if(CorrectAnsNo == -1){
			return;
		}		

		Integer[] QuestionRandomArr;
		ArrayList<Integer> QuestionRandomArr2;	
		
		if (CorrectAnsNo < 20 ) {
			
			// For each slot other than the correct one, k advances, so the random array needs one
			// entry per title.
			QuestionRandomArr = objQA.GetRandomArray(0, 20, 4, QuestionIdx);
			int k=0;
			for(int i=0; i<qa_data.AnsTitles.length; i++){
				if( i == ansIdx ){
					qa_data.AnsTitles[i] = getAnsBoxTitle(QuestionRandomArr[0]);
				}else{
					k++;
					qa_data.AnsTitles[i] = getAnsBoxTitle(QuestionRandomArr[k]);
				}
			}		
			
		} else if (CorrectAnsNo <= 50 ) {			
			ArrayList<Integer> excArr = new ArrayList<Integer>();
			// Each distractor is a random tens digit times 10 plus the correct last digit, so for
			// 37 a drawn 2 gives index 27. The question's own tens value is excluded.
			excArr.add(QuestionIdx/10);
			
			QuestionRandomArr2 = objQA.GetRandomCount2(0, 5, 4, new int[]{QuestionIdx}, excArr);
			int k=0;
			int lastDigit = CorrectAnsNo % 10 ;
			for(int i=0; i<qa_data.AnsTitles.length; i++){
				if( i == ansIdx ){
					qa_data.AnsTitles[i] = getAnsBoxTitle( QuestionRandomArr2.get(0));
				}else{
					k++;
					qa_data.AnsTitles[i] = getAnsBoxTitle( QuestionRandomArr2.get(k)*10 +lastDigit);
				}
			}
			
		
		} else if (CorrectAnsNo <= 100 ) {					
			ArrayList<Integer> excArr = new ArrayList<Integer>();
			excArr.add(QuestionIdx/10);
			
			// This uses the same scheme as the previous branch, with tens digits drawn from 1 to
			// 9.
			QuestionRandomArr2 = objQA.GetRandomCount2(1, 9, 4, new int[]{QuestionIdx}, excArr);
			int k=0;
			int lastDigit = CorrectAnsNo % 10 ;
			for(int i=0; i<qa_data.AnsTitles.length; i++){
				if( i == ansIdx ){
					qa_data.AnsTitles[i] = getAnsBoxTitle( QuestionRandomArr2.get(0));
				}else{
					k++;
					qa_data.AnsTitles[i] = getAnsBoxTitle( QuestionRandomArr2.get(k)*10 +lastDigit);
				}
			}				
			
			
		} else {		

			// Above 100, values are drawn from 100 to 105.
			QuestionRandomArr = objQA.GetRandomArray(100, 105, 4, QuestionIdx);
			int k=0;
			for(int i=0; i<qa_data.AnsTitles.length; i++){
				if( i == ansIdx ){
					qa_data.AnsTitles[i] = getAnsBoxTitle(QuestionRandomArr[0]);
				}else{
					k++;
					qa_data.AnsTitles[i] = getAnsBoxTitle(QuestionRandomArr[k]);
				}
			}
		}		
	}
	
	@Override
	public String getQuizQuestionString(){
		String questionString = super.getQuizQuestionString();
		if( getCurQuizLangPath().contains("ja") ){
			String langId = LangLib.GetLanguageId(this).toLowerCase();
			if( langId.contains("tw") || langId.contains("cn")  ){
				return MyTools.CutString2(questionString, "(", ")");
			}
		}
		return questionString;
	}	
	
	@Override
	public String getAnsBoxTitle(int i){
		// Index i is a position in the mapping array, which turns a number into its displayed
		// title.
		return gv.objAppData.GetCardNameMappingArray()[i];
	}		
	
	@Override
	public Bitmap getAnsBoxImage(int i){
		return null;
	}	
	
}
