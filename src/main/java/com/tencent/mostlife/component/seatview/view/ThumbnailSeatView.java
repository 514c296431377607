/*
 * Draws a miniature of the hall that SeatView fills: setSeatMap hands over the same row list
 * SeatView draws, and SeatView calls setVisibleArea on each of its draws. onDraw sizes a unit to
 * fit the hall into the view, centres it, paints each seat by type, and frames the visible
 * fractions scaled onto the seat block.
 */
package com.tencent.mostlife.component.seatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.Seat;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;
import com.tencent.mostlife.commonbase.util.DensityUtils;

import java.util.ArrayList;

/**
 * The whole hall in small, with a frame around the part SeatView shows. SeatView feeds it.
 */
public class ThumbnailSeatView extends View {
	/**
	 * This is the list SeatView draws and edits, so a seat it selects shows here on the next draw.
	 */
	private ArrayList<SeatRowInfo> rows;
	private int maxColumns;
	private int rowCount;
	/**
	 * The visible part, as fractions of the seat block's width and height.
	 */
	private RectF visibleArea = new RectF(0, 0, 1, 1);

	private Paint backgroundPaint;
	private Paint soldPaint;
	private Paint freePaint;
	private Paint selectedPaint;
	private Paint framePaint;
	private RectF rect = new RectF();

	public ThumbnailSeatView(Context context) {
		this(context, null);
	}

	public ThumbnailSeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(getResources().getColor(R.color.dialog_dim_bg));
		soldPaint = new Paint();
		soldPaint.setColor(getResources().getColor(R.color.movie_seat_sold_bg));
		freePaint = new Paint();
		freePaint.setColor(getResources().getColor(R.color.movie_seat_valid_bg));
		selectedPaint = new Paint();
		selectedPaint.setColor(getResources().getColor(R.color.colorAccent));
		framePaint = new Paint();
		framePaint.setColor(getResources().getColor(R.color.white));
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1f));
	}

	void setSeatMap(int maxColumns, int rowCount, ArrayList<SeatRowInfo> rows) {
		this.maxColumns = maxColumns;
		this.rowCount = rowCount;
		this.rows = rows;
		invalidate();
	}

	void setVisibleArea(float left, float top, float right, float bottom) {
		// SeatView's fractions pass 0 or 1 when its margins or the space around the hall are in
		// view, for example -0.1 on the left. Clamping keeps the frame on the seat block.
		visibleArea.set(Math.max(0, left), Math.max(0, top), Math.min(1, right), Math.min(1, bottom));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a map with at least one row and one column is set.
		if (rows == null || maxColumns == 0 || rowCount == 0) {
			return;
		}
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		// A seat is three units and a gap one, as in SeatImageRenderer.
		float unit = Math.min(getWidth() / (maxColumns * 4f + 1), getHeight() / (rowCount * 4f + 1));
		float hallWidth = unit * (maxColumns * 4 + 1);
		float hallHeight = unit * (rowCount * 4 + 1);
		float startX = (getWidth() - hallWidth) / 2;
		float startY = (getHeight() - hallHeight) / 2;
		for (int row = 0; row < rows.size(); row++) {
			ArrayList<Seat> seats = rows.get(row).rowSeats;
			for (int column = 0; column < seats.size(); column++) {
				int type = seats.get(column).seatType;
				// One unit of margin, then four units per column or row: three for the seat and
				// one for the gap.
				float left = startX + unit + column * unit * 4;
				float top = startY + unit + row * unit * 4;
				rect.set(left, top, left + unit * 3, top + unit * 3);
				if (type == 1 || type == 3) {
					canvas.drawRect(rect, soldPaint);
				} else if (type == 2) {
					// A selected seat is a flat accent colour here, not SeatView's bitmap.
					canvas.drawRect(rect, selectedPaint);
				} else if (type != 0) {
					canvas.drawRect(rect, freePaint);
				}
			}
		}
		// The block spans seats and inner gaps only, 3m + (m - 1) = 4m - 1 units for m seats,
		// matching SeatView's fractions, which leave the margins out.
		float blockWidth = unit * (maxColumns * 4 - 1);
		float blockHeight = unit * (rowCount * 4 - 1);
		canvas.drawRect(startX + unit + visibleArea.left * blockWidth, startY + unit + visibleArea.top * blockHeight,
				startX + unit + visibleArea.right * blockWidth, startY + unit + visibleArea.bottom * blockHeight, framePaint);
	}
}
