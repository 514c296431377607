/*
 * Reads and writes the JSON form of an image upload: URLs, dimensions, local and sent file paths,
 * and total and uploaded sizes. Missing keys get "" for strings, 0 for dimensions and -1 for
 * sizes.
 */
package com.tencent.mostlife.movie.json;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUpload  extends BaseParser {
	
	public String imageUrl;
	public String bigImageUrl;
	public int imageWidth;
	public int imageHeight;
	
	public String localFile;
	public String sendFile;
	public int totalSize;
	public int uploadedSize;
	
	public JSONObject parse( String json ) throws JSONException
	{
		JSONObject o = new JSONObject( json );
		
		imageUrl = optString( o, "imageUrl", "" );
		bigImageUrl = optString( o, "bigImageUrl", "" );
		imageWidth = optInt( o, "imageWidth", 0 );
		imageHeight = optInt( o, "imageHeight", 0 );
		
		localFile = optString( o, "localFile", "" );
		sendFile = optString( o, "sendFile", "" );
		totalSize = optInt( o, "totalSize", -1 );
		uploadedSize = optInt( o, "uploadedSize", -1 );
		
		return o;
	}
	
	/**
	 * Leaves out empty file paths and sizes that are not positive, so a size of -1 or 0 is dropped
	 * and reads back as -1 through parse; returns "" if building the object throws.
	 */
	public String toJson() {
		JSONObject o = new JSONObject();
		try {
			o.put("imageUrl", imageUrl);
			o.put("bigImageUrl", bigImageUrl);
			o.put("imageWidth", imageWidth);
			o.put("imageHeight", imageHeight);

			if (!TextUtils.isEmpty(localFile)) {
				o.put("localFile", localFile);
			}
			if (!TextUtils.isEmpty(sendFile)) {
				o.put("sendFile", sendFile);
			}
			
			if (totalSize > 0) {
				o.put("totalSize", totalSize);
			}
			if (uploadedSize > 0) {
				o.put("uploadedSize", uploadedSize);
			}
			
			return o.toString();
		} catch (Exception ex) {
			
		}
		return "";	
		
	}
}
