package com.tencent.mostlife.component.seatview.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.protocol.mostlife.Seat;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;
import com.tencent.mostlife.commonbase.util.DensityUtils;

import java.util.ArrayList;

/**
 * Seat map drawn straight from the shared Seat objects, so a seatType changed elsewhere shows on
 * the next invalidate(). Types: 0 no seat, 1 and 3 sold, 2 selected, 4 free. A tap on a free seat
 * asks the listener's onSeatSelect and a tap on a selected seat its onSeatDeselect; the seat
 * changes only on true. Pinch zooms, a drag pans, and the thumbnail shows the visible part.
 */
public class SeatView extends View {
	private static final float MAX_SCALE = 2f;

	private ArrayList<SeatRowInfo> rows;
	private int maxColumns;
	private int rowCount;
	private ThumbnailSeatView thumbnailView;
	private OnSeatClickListener seatClickListener;

	/**
	 * Seat size, gap and margin at scale 1, in pixels.
	 */
	private int seatSize;
	private int seatGap;
	private int margin;

	private float scale = 1f;
	private float minScale = 1f;
	private float translateX = 0;
	private float translateY = 0;

	private Paint soldPaint;
	private Paint freePaint;
	private Bitmap selectedBitmap;
	private RectF seatRect = new RectF();

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public SeatView(Context context) {
		this(context, null);
	}

	public SeatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		seatSize = DensityUtils.dpToPx(context, 28f);
		// A gap is a third of a seat, as in SeatImageRenderer and the thumbnail.
		seatGap = seatSize / 3;
		margin = DensityUtils.dpToPx(context, 16f);

		soldPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		soldPaint.setColor(getResources().getColor(R.color.movie_seat_sold_bg));
		freePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		freePaint.setColor(getResources().getColor(R.color.movie_seat_valid_bg));
		selectedBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.seat_locked)).getBitmap();

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float target = Math.max(minScale, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
				// Zooms about the fingers' focus point.
				translateX = detector.getFocusX() - (detector.getFocusX() - translateX) * target / scale;
				translateY = detector.getFocusY() - (detector.getFocusY() - translateY) * target / scale;
				scale = target;
				keepInView();
				invalidate();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				translateX -= distanceX;
				translateY -= distanceY;
				keepInView();
				invalidate();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onTap(e.getX(), e.getY());
				return true;
			}
		});
	}

	/**
	 * rows is kept, not copied. The map starts zoomed to show the whole hall.
	 */
	public void setSeatMap(int maxColumns, int rowCount, ArrayList<SeatRowInfo> rows, ThumbnailSeatView thumbnailView) {
		this.maxColumns = maxColumns;
		this.rowCount = rowCount;
		this.rows = rows;
		this.thumbnailView = thumbnailView;
		if (thumbnailView != null) {
			thumbnailView.setSeatMap(maxColumns, rowCount, rows);
		}
		fitHall();
		invalidate();
	}

	/**
	 * Shows or hides the thumbnail without redrawing the map.
	 */
	public void showThumbnailNoRedraw(boolean show) {
		if (thumbnailView != null) {
			thumbnailView.setVisibility(show ? VISIBLE : GONE);
		}
	}

	public void setOnSeatClickListener(OnSeatClickListener listener) {
		seatClickListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitHall();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (rows == null) {
			return false;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (rows == null) {
			return;
		}
		canvas.save();
		canvas.translate(translateX, translateY);
		canvas.scale(scale, scale);
		for (int row = 0; row < rows.size(); row++) {
			ArrayList<Seat> seats = rows.get(row).rowSeats;
			for (int column = 0; column < seats.size(); column++) {
				int type = seats.get(column).seatType;
				float left = margin + column * (seatSize + seatGap);
				float top = margin + row * (seatSize + seatGap);
				seatRect.set(left, top, left + seatSize, top + seatSize);
				if (type == 1 || type == 3) {
					canvas.drawRect(seatRect, soldPaint);
				} else if (type == 2) {
					canvas.drawBitmap(selectedBitmap, null, seatRect, null);
				} else if (type != 0) {
					canvas.drawRect(seatRect, freePaint);
				}
			}
		}
		canvas.restore();

		if (thumbnailView != null) {
			// The visible part as fractions of the seat block, margins left out.
			float blockLeft = translateX + margin * scale;
			float blockTop = translateY + margin * scale;
			float blockWidth = (getHallWidth() - margin * 2) * scale;
			float blockHeight = (getHallHeight() - margin * 2) * scale;
			thumbnailView.setVisibleArea(-blockLeft / blockWidth, -blockTop / blockHeight, (getWidth() - blockLeft) / blockWidth, (getHeight() - blockTop) / blockHeight);
		}
	}

	private void onTap(float x, float y) {
		float hallX = (x - translateX) / scale - margin;
		float hallY = (y - translateY) / scale - margin;
		if (hallX < 0 || hallY < 0) {
			return;
		}
		int column = (int) (hallX / (seatSize + seatGap));
		int row = (int) (hallY / (seatSize + seatGap));
		// A tap in the gap between seats hits nothing.
		if (hallX - column * (seatSize + seatGap) > seatSize || hallY - row * (seatSize + seatGap) > seatSize) {
			return;
		}
		if (row >= rows.size() || column >= rows.get(row).rowSeats.size()) {
			return;
		}
		Seat seat = rows.get(row).rowSeats.get(column);
		if (seat.seatType == 4) {
			if (seatClickListener != null && seatClickListener.onSeatSelect(column, row)) {
				seat.seatType = 2;
				invalidate();
			}
		} else if (seat.seatType == 2) {
			if (seatClickListener != null && seatClickListener.onSeatDeselect(column, row)) {
				seat.seatType = 4;
				invalidate();
			}
		}
	}

	private float getHallWidth() {
		return margin * 2 + maxColumns * seatSize + Math.max(0, maxColumns - 1) * seatGap;
	}

	private float getHallHeight() {
		return margin * 2 + rowCount * seatSize + Math.max(0, rowCount - 1) * seatGap;
	}

	/**
	 * Zooms out so the whole hall fits (never zooming in past scale 1), and centres it.
	 */
	private void fitHall() {
		if (rows == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		minScale = Math.min(1f, Math.min(getWidth() / getHallWidth(), getHeight() / getHallHeight()));
		scale = minScale;
		translateX = 0;
		translateY = 0;
		keepInView();
	}

	/**
	 * A hall smaller than the view is centred on that axis; a larger one may not leave a gap at
	 * either edge.
	 */
	private void keepInView() {
		float width = getHallWidth() * scale;
		float height = getHallHeight() * scale;
		if (width <= getWidth()) {
			translateX = (getWidth() - width) / 2;
		} else {
			translateX = Math.min(0, Math.max(getWidth() - width, translateX));
		}
		if (height <= getHeight()) {
			translateY = (getHeight() - height) / 2;
		} else {
			translateY = Math.min(0, Math.max(getHeight() - height, translateY));
		}
	}
}
