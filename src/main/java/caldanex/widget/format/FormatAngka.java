/*
 * Formats a number with a DecimalFormat built afresh from the given pattern on each call.
 */
package caldanex.widget.format;

import java.text.DecimalFormat;

public class FormatAngka {
	public static String stringToFormat(String patern, double angka) {
		DecimalFormat df = new DecimalFormat(patern);
		return df.format(angka);
	}
}
