package com.tencent.mostlife.component.seatview.view;

/**
 * Asked by SeatView before a tapped seat changes: the seat is selected (type 2) or freed (type 4)
 * only when the answer is true. column indexes the row's seats, row the seat rows.
 */
public interface OnSeatClickListener {
	boolean onSeatSelect(int column, int row);

	boolean onSeatDeselect(int column, int row);
}
