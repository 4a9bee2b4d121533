/*
 * Immutable holder of one table row's display strings, read by RamazonTimeCustomAdapter through
 * its getters.
 */
package ixdavel.ramazon_taqvim;

/**
 * One day of the Ramazon list: the shown date, the weekday, the sahar and iftor times and the
 * day's number.
 */
public class RamazonTimeRowItem {

	/**
	 * Stored as given and already formatted; nothing here parses them.
	 */
	private final String date, weekday, sahar, iftor, day;

	public RamazonTimeRowItem(String date, String weekday, String sahar, String iftor, String day) {
		this.date = date;
		this.weekday = weekday;
		this.sahar = sahar;
		this.iftor = iftor;
		this.day = day;
	}

	public String getDate() {
		return date;
	}

	public String getWeekday() {
		return weekday;
	}

	public String getSahar() {
		return sahar;
	}

	public String getIftor() {
		return iftor;
	}

	public String getDay() {
		return day;
	}
}
