package com.tencent.mostlife.movie.json;

/**
 * One movie of a MovieList; MovieList fills it from the keys url, name, grade, describe1,
 * describe2 and poster. A rating of 0 means unrated.
 */
public class MovieItem {
	public String url;
	public String title;
	public float rating;
	public String desc1;
	public String desc2;
	public String poster;

	public MovieItem(String url, String title, float rating, String desc1, String desc2, String poster) {
		this.url = url;
		this.title = title;
		this.rating = rating;
		this.desc1 = desc1;
		this.desc2 = desc2;
		this.poster = poster;
	}
}
