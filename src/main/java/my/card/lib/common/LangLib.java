/*
 * Builds a language_country id from the first locale of the configuration, e.g. "en_US", or "en_"
 * when no country is set.
 */
package my.card.lib.common;

import android.content.Context;

import java.util.Locale;

public class LangLib {

	public static String GetLanguageId(Context ctx) {
		Locale locale = ctx.getResources().getConfiguration().getLocales().get(0);
		return locale.getLanguage() + "_" + locale.getCountry();
	}
}
