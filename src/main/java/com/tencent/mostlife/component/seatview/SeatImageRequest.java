/*
 * Carries the inputs for one seat-image render and converts them to and from a custom-scheme image
 * URL. toImageUrl encodes the seat types as a JSON array plus maxWidth and maxHeight; fromImageUrl
 * reads back those three, so a request rebuilt from a URL has no file path or window and renders
 * the whole grid.
 */
package com.tencent.mostlife.component.seatview;

import android.net.Uri;

import com.tencent.mostlife.commonbase.util.JsonUtils;
import com.tencent.mostlife.commonbase.util.StringUtils;
import com.tencent.mostlife.commonbase.protocol.mostlife.Seat;
import com.tencent.mostlife.commonbase.protocol.mostlife.SeatRowInfo;
import com.tencent.mostlife.image.loader.download.scheme.SeatImageScheme;
import com.tencent.mostlife.movie.json.SeatOrder;

import java.util.ArrayList;

import org.json.JSONArray;

public class SeatImageRequest {
	public String filePath;
	public int rowStart;
	public int rowCount;
	public int colStart;
	public int colCount;
	public int maxWidth;
	public int maxHeight;
	public ArrayList<SeatRowInfo> rowInfos;
	public int[][] seatMatrix;

	/**
	 * rowCount and colCount of -1 tell the renderer to draw every row and column.
	 */
	public SeatImageRequest() {
		rowStart = 0;
		rowCount = -1;
		colStart = 0;
		colCount = -1;
	}

	public SeatImageRequest(String filePath, int maxWidth, int maxHeight, final ArrayList<SeatRowInfo> rowInfos, final int[][] seatMatrix) {
		this();
		this.filePath = filePath;
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		this.rowInfos = rowInfos;
		this.seatMatrix = seatMatrix;
	}

	/**
	 * When only rowInfos is set, the seat types are flattened into seatMatrix and kept in that
	 * field, so later calls and renders use the matrix. Returns null if neither source is set or
	 * serialising fails.
	 */
	public String toImageUrl() {
		JSONArray array = null;
		String result = null;
		try {
			if (seatMatrix != null) {
				array = JsonUtils.toJsonArray(seatMatrix);
				result = array.toString();
			} else if (rowInfos != null) {
				seatMatrix = buildSeatMatrix(rowInfos);
				array = JsonUtils.toJsonArray(seatMatrix);
				result = array.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (result != null) {
			return SeatImageScheme.SEATIMG + "://makeimg?array=" + StringUtils.urlEncode(result) + "&maxWidth=" + maxWidth + "&maxHeight=" + maxHeight;
		} else {
			return null;
		}
	}

	/**
	 * On a missing or malformed array parameter the exception is printed and the request is
	 * returned with the defaults and whatever fields were already set.
	 */
	public static SeatImageRequest fromImageUrl(String url) {
		SeatImageRequest request = new SeatImageRequest();
		Uri uri = Uri.parse(url);
		try {
			JSONArray array = new JSONArray(uri.getQueryParameter("array"));
			request.seatMatrix = SeatOrder.toIntMatrix(array);
			request.maxWidth = StringUtils.parseInt(uri.getQueryParameter("maxWidth"));
			request.maxHeight = StringUtils.parseInt(uri.getQueryParameter("maxHeight"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return request;
	}

	/**
	 * Keeps each row's own length, so the result can be jagged, just like the source rows.
	 */
	private int[][] buildSeatMatrix(final ArrayList<SeatRowInfo> rowInfos) {
		int[][] seatMatrix = new int[rowInfos.size()][];
		for (int i = 0; i < rowInfos.size(); i++) {
			ArrayList<Seat> seats = rowInfos.get(i).rowSeats;
			seatMatrix[i] = new int[seats.size()];
			for (int j = 0; j < seats.size(); j++) {
				seatMatrix[i][j] = seats.get(j).seatType;
			}
		}
		return seatMatrix;
	}
}
