package my.card.lib.common;

/** State of the card screens: the mode the cards are shown in. */
public class VM_Card2 {

	public enum CardMode { Normal }

	/**
	 * The mode's name is part of the saved card index key, e.g. "KEY_CURRENT_CARD_IDX_Normal".
	 */
	public CardMode card_mode = CardMode.Normal;
}
