/*
 * Draws a cinema seat map into a PNG image and either writes it to a file or returns it as an
 * in-memory stream. The constructor prepares shared paints, the locked-seat bitmap and dp-based
 * margins; renderSeatImage then picks between rendering the whole grid (via renderSeatRows, which
 * measures it) and rendering a given row/column window, and both paths end in drawSeatImage. Seats
 * come from either a plain int matrix of seat types or a list of SeatRowInfo rows, and
 * drawSeatImage reads from whichever one is non-null, preferring the matrix. The fill paint is
 * shared state that drawSeatImage recolours and restyles as it goes.
 */
package com.tencent.mostlife.component.seatview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.tencent.mostlife.MyApplication;
import com.tencent.mostlife.R;
import com.tencent.mostlife.commonbase.util.DensityUtils;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class SeatImageRenderer {
	private int wallWidth;
	private int wallGap;
	private int dotStrokeWidth;
	private int horizontalMargin;
	private int verticalMargin;

	public SeatImageRenderer() {
		lockedSeatBitmap = ((BitmapDrawable) MyApplication.getInstance().getResources().getDrawable(R.drawable.seat_locked)).getBitmap();
		fillPaint = new Paint();
		fillPaint.setColor(MyApplication.getInstance().getResources().getColor(R.color.movie_seat_valid_bg));
		fillPaint.setStyle(Paint.Style.FILL);

		dotPaint = new Paint();
		dotPaint.setColor(MyApplication.getInstance().getResources().getColor(R.color.movie_seat_dot_bg));
		dotPaint.setStyle(Paint.Style.STROKE);
		// Dash pattern of 10 px drawn and 4 px skipped, started at phase 1, used for the vertical
		// centre line.
		float[] intervals = { 10, 4 };
		DashPathEffect dashEffect = new DashPathEffect(intervals, 1);
		dotPaint.setPathEffect(dashEffect);
		dotStrokeWidth = DensityUtils.dpToPx(MyApplication.getInstance(), 1);
		dotPaint.setStrokeWidth(dotStrokeWidth);

		horizontalMargin = DensityUtils.dpToPx(MyApplication.getInstance(), 4);
		verticalMargin = DensityUtils.dpToPx(MyApplication.getInstance(), 4);
		wallWidth = DensityUtils.dpToPx(MyApplication.getInstance(), 2);
		wallGap = DensityUtils.dpToPx(MyApplication.getInstance(), 2);
	}

	/**
	 * A non-positive rowCount or colCount (the request defaults are -1) means no window was given,
	 * so the whole grid is measured and drawn; otherwise only the given row and column window is
	 * drawn.
	 */
	public InputStream renderSeatImage(String filePath, SeatImageRequest request) {
		// 如果行数没有明确，说明要渲染全部的行。
		if (request.rowCount <= 0 || request.colCount <= 0) {
			return renderSeatRows(filePath, request.maxWidth, request.maxHeight, request.rowInfos, request.seatMatrix);
		} else {
			return drawSeatImage(filePath, request.maxWidth, request.maxHeight, request.rowStart, request.rowCount, request.colStart, request.colCount, request.rowInfos, request.seatMatrix);
		}
	}

	/**
	 * The matrix wins when both sources are set: only the chosen source is passed on, the other as
	 * null, so drawSeatImage reads one consistently. colCount is the longest row, so shorter rows
	 * leave empty space on the right.
	 */
	private InputStream renderSeatRows(String filePath, final int maxWidth, final int maxHeight, final ArrayList<SeatRowInfo> rowInfos, int[][] seatMatrix) {
		int rowStart = 0;
		int rowCount;
		int colStart = 0;
		int colCount = 0;
		if (seatMatrix != null) {
			rowCount = seatMatrix.length;
			for (int i = 0; i < seatMatrix.length; i++) {
				if (seatMatrix[i].length > colCount) {
					colCount = seatMatrix[i].length;
				}
			}
			return drawSeatImage(filePath, maxWidth, maxHeight, rowStart, rowCount, colStart, colCount, null, seatMatrix);
		} else {
			rowCount = rowInfos.size();
			for (int i = 0; i < rowInfos.size(); i++) {
				if (rowInfos.get(i).rowSeats.size() > colCount) {
					colCount = rowInfos.get(i).rowSeats.size();
				}
			}
			return drawSeatImage(filePath, maxWidth, maxHeight, rowStart, rowCount, colStart, colCount, rowInfos, null);
		}
	}

	private InputStream drawSeatImage(String filePath, int maxWidth, int maxHeight, int rowStart, int rowCount, int colStart, int colCount, final ArrayList<SeatRowInfo> rowInfos, final int[][] seatMatrix) {
		int canvasWidth = maxWidth;
		int canvasHeight = maxHeight;
		// Drawable area inside 4 dp margins on each side; vertically it also leaves room for the
		// wall line and the gap below it.
		int viewWidth = canvasWidth - horizontalMargin * 2;
		int viewHeight = canvasHeight - verticalMargin * 2 - wallWidth - wallGap;

		// 默认图片容器是满屏的
		Bitmap seatImg = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(seatImg);
		fillPaint.setColor(MyApplication.getInstance().getResources().getColor(R.color.movie_seat_backgroud));
		canvas.drawRect(0, 0, canvasWidth, canvasHeight, fillPaint);

		int rateGap = 3;
		// The gap is a third of a seat, so n seats span s*(4n-1)/3 pixels and the largest fit is s
		// = view*3/(4n-1). With viewWidth 300 and 10 columns: 900/39 = 23, gap 7, imageWidth 23*10
		// + 7*9 = 293. The smaller of the row and column fits keeps the seats square.
		int rowFitSeatSize = viewHeight * rateGap / (rowCount * rateGap + rowCount - 1);
		int colFitSeatSize = viewWidth * rateGap / (colCount * rateGap + colCount - 1);
		int seatSize = Math.min(rowFitSeatSize, colFitSeatSize);
		int gap = seatSize / rateGap;
		int imageWidth = seatSize * colCount + gap * (colCount - 1);
		int imageHeight = seatSize * rowCount + gap * (rowCount - 1);

		// Centres the seat block on the canvas; integer division drops any odd pixel.
		int startY = (canvasHeight - imageHeight) / 2;
		int startX = (canvasWidth - imageWidth) / 2;
		int wallX = (int) Math.round(startX + imageWidth * 1.0 / 2);
		Path dotPath = new Path();
		dotPath.moveTo(wallX, startY);
		// The dashed centre line runs from the top of the wall to 2 dp past the bottom of the last
		// seat row.
		dotPath.lineTo(wallX, startY + imageHeight + wallWidth + wallGap + DensityUtils.dpToPx(MyApplication.getInstance(), 2));
		// The wall is drawn as a stroked line with the shared fill paint, so the style must go
		// back to FILL before the seat rectangles use it.
		fillPaint.setStyle(Paint.Style.STROKE);
		fillPaint.setStrokeWidth(wallWidth);
		fillPaint.setColor(MyApplication.getInstance().getResources().getColor(R.color.movie_seat_wall_background));
		canvas.drawLine(startX, startY, startX + imageWidth, startY, fillPaint);
		fillPaint.setStyle(Paint.Style.FILL);

		int baseY = startY + wallWidth + wallGap;
		for (int row = rowStart; row < rowStart + rowCount; row++) {
			int baseX = startX;
			int rowColCount;
			// Each row is clipped to its own length, so a short row simply ends without reading
			// past its array.
			rowColCount = (seatMatrix == null ? rowInfos.get(row).rowSeats.size() : seatMatrix[row].length);
			for (int col = colStart; col < Math.min(rowColCount, colStart + colCount); col++) {
				// The colour is reset for every seat because a sold seat leaves the shared paint
				// in the sold colour.
				fillPaint.setColor(MyApplication.getInstance().getResources().getColor(R.color.movie_seat_valid_bg));
				int seatType;
				if (seatMatrix == null) {
					seatType = rowInfos.get(row).rowSeats.get(col).seatType;
				} else {
					seatType = seatMatrix[row][col];
				}
				// Type 0 draws nothing (an empty slot that still takes space), type 2 draws the
				// locked bitmap scaled into the seat square, types 1 and 3 use the sold colour,
				// and any other type uses the valid colour.
				if (seatType == 1 || seatType == 3) {
					fillPaint.setColor(MyApplication.getInstance().getResources().getColor(R.color.movie_seat_sold_bg));
				}
				Rect rect = new Rect(baseX, baseY, baseX + seatSize, baseY + seatSize);
				if (seatType == 2) {
					canvas.drawBitmap(lockedSeatBitmap, null, rect, fillPaint);
				} else if (seatType != 0) {
					canvas.drawRect(rect, fillPaint);
				}
				baseX += seatSize + gap;
			}
			baseY += seatSize + gap;
		}
		// The centre line is drawn last so it lies on top of the seats.
		canvas.drawPath(dotPath, dotPaint);

		canvas.setBitmap(null);

		InputStream stream = null;
		// With a file path, the PNG goes to that file (overwriting it) and the method returns
		// null; only without a path does it return the PNG bytes as a stream.
		if (!TextUtils.isEmpty(filePath)) {
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			try {
				fos = new FileOutputStream(filePath, false);
				bos = new BufferedOutputStream(fos, 1024);
				seatImg.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
			} catch (Exception e2) {
				e2.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1678);
			seatImg.compress(Bitmap.CompressFormat.PNG, 100, baos);
			stream = new ByteArrayInputStream(baos.toByteArray());
		}
		return stream;
	}

	private Bitmap lockedSeatBitmap;

	private Paint fillPaint;
	private Paint dotPaint;

}
