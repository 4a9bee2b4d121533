/*
 * Binds each RamazonTimeRowItem's fields to the row layout and reuses recycled row views. It also
 * highlights the row whose position the fragment reports as today.
 */
package ixdavel.ramazon_taqvim;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each RamazonTimeRowItem in a row, today's row on another background.
 */
public class RamazonTimeCustomAdapter extends ArrayAdapter<RamazonTimeRowItem> {

	/**
	 * The colour of today's row, which the tests also read.
	 */
	static final int TODAY_COLOR = 0xFFC8E6C9;

	/** The row of today's date, or -1 outside the table's days. */
	private final int todaysPosition;

	public RamazonTimeCustomAdapter(Context context, List<RamazonTimeRowItem> items,
			Fragment3RamadanTimes fragment) {
		super(context, R.layout.ramazon_time_row, items);
		// Asked only once, so the marked row stays the same for this adapter's life even if the
		// date changes.
		todaysPosition = fragment.giveTodaysPosition();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already has the row layout, so a row is inflated only when none is
		// given.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.ramazon_time_row, parent, false);
		RamazonTimeRowItem item = getItem(position);
		((TextView) row.findViewById(R.id.rowDay)).setText(item.getDay());
		((TextView) row.findViewById(R.id.rowDate)).setText(item.getDate());
		((TextView) row.findViewById(R.id.rowWeekday)).setText(item.getWeekday());
		((TextView) row.findViewById(R.id.rowSahar)).setText(item.getSahar());
		((TextView) row.findViewById(R.id.rowIftor)).setText(item.getIftor());
		// Set on every call, because a recycled row may still carry today's colour from another
		// position.
		row.setBackgroundColor(position == todaysPosition ? TODAY_COLOR : Color.TRANSPARENT);
		return row;
	}
}
