/*
 * Holds shared static values: two ad string constants and one global list of Constant.
 */
package obsatix;

import java.util.ArrayList;

public class Utils {
	public static String Banner="@string/admob_banner";
	public static String Interstitial="@string/admob_interstitial";
	public static ArrayList<Constant> list=new ArrayList<Constant>();
}
