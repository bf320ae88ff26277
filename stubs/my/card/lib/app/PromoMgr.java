/*
 * Stand-in for the cross-promotion manager (ads for other apps), which is not rebuilt here:
 * it shows no promotion and only answers which gallery positions would hold one.
 */
package my.card.lib.app;

public class PromoMgr {

	GlobalVariable gv;
	/** Whether the card screen offers the free pen. */
	public boolean isSupportDrawPen = false;

	public PromoMgr(GlobalVariable gv) {
		this.gv = gv;
	}

	/** True for the AdditionCardsCount positions after the data cards. */
	public boolean isPromoCard(int idx) {
		int count = gv.objAppData.GetDataArray().length;
		return idx >= count && idx < count + gv.AdditionCardsCount;
	}
}
