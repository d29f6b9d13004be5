/*
 * Holds one entry of a Medialist's data array as four strings. The @SerializedName keys match the
 * literals in DataItem$$JsonObjectMapper, so a renamed key must change in both places.
 */
package odia.news.live_tv.aggregation.model.medialist;

import com.google.gson.annotations.SerializedName;

public class DataItem{

	@SerializedName("media_id")
	private String mediaId;

	@SerializedName("name")
	private String name;

	@SerializedName("logo")
	private String logo;

	/**
	 * Always text, even when the JSON value is a number, because the mapper converts the value to
	 * a string.
	 */
	@SerializedName("rating")
	private String rating;

	public void setMediaId(String mediaId){
		this.mediaId = mediaId;
	}

	public String getMediaId(){
		return mediaId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setLogo(String logo){
		this.logo = logo;
	}

	public String getLogo(){
		return logo;
	}

	public void setRating(String rating){
		this.rating = rating;
	}

	public String getRating(){
		return rating;
	}
}
