/*
 * Holds one news-compare entry, with all ten values kept as strings. Gson binds it through the
 * SerializedName keys, and the LoganSquare mapper binds it through the setters using the same
 * keys. No field is validated, so any of them may be null or in any text format.
 */
package odia.news.live_tv.aggregation.model.newscomparemodel;

import com.google.gson.annotations.SerializedName;

public class DataItem {

	@SerializedName("image")
	private String image;
	/**
	 * Held as text, for example "4.2". It is not parsed or range-checked.
	 */
	@SerializedName("avg_rating")
	private String avgRating;
	/**
	 * A count kept as text. Callers must parse it before doing any arithmetic.
	 */
	@SerializedName("total_review")
	private String totalReview;
	@SerializedName("news_detail_id")
	private String newsDetailId;
	@SerializedName("description")
	private String description;
	@SerializedName("media_name")
	private String mediaName;
	/**
	 * Stored exactly as received. No date parsing or time zone handling happens here.
	 */
	@SerializedName("uploded_at")
	private String uplodedAt;
	@SerializedName("headline")
	private String headline;
	/**
	 * Kept next to newsDetailId, and the two are not checked against each other.
	 */
	@SerializedName("news_id")
	private String newsId;
	@SerializedName("url")
	private String url;

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setAvgRating(String avgRating){
		this.avgRating = avgRating;
	}

	public String getAvgRating(){
		return avgRating;
	}

	public void setTotalReview(String totalReview){
		this.totalReview = totalReview;
	}

	public String getTotalReview(){
		return totalReview;
	}

	public void setNewsDetailId(String newsDetailId){
		this.newsDetailId = newsDetailId;
	}

	public String getNewsDetailId(){
		return newsDetailId;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setMediaName(String mediaName){
		this.mediaName = mediaName;
	}

	public String getMediaName(){
		return mediaName;
	}

	public void setUplodedAt(String uplodedAt){
		this.uplodedAt = uplodedAt;
	}

	public String getUplodedAt(){
		return uplodedAt;
	}

	public void setHeadline(String headline){
		this.headline = headline;
	}

	public String getHeadline(){
		return headline;
	}

	public void setNewsId(String newsId){
		this.newsId = newsId;
	}

	public String getNewsId(){
		return newsId;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}

	/**
	 * Prints the JSON key names with each value quoted, and unset values show as the text null.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"image = '" + image + '\'' + 
			",avg_rating = '" + avgRating + '\'' + 
			",total_review = '" + totalReview + '\'' + 
			",news_detail_id = '" + newsDetailId + '\'' + 
			",description = '" + description + '\'' + 
			",media_name = '" + mediaName + '\'' + 
			",uploded_at = '" + uplodedAt + '\'' + 
			",headline = '" + headline + '\'' + 
			",news_id = '" + newsId + '\'' + 
			",url = '" + url + '\'' + 
			"}";
		}
}
