/*
 * One media entry. Name, description, state, language and average rating are all strings, so a
 * rating must be converted before any arithmetic, and mediaDetail is the list of name/URL pairs
 * from "media_detail". Each field carries its JSON key for Gson in the annotation, and the
 * LoganSquare mapper fills the same fields through the setters. A key absent from the JSON leaves
 * its field null.
 */
package odia.news.live_tv.aggregation.model.detailmedia;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("name")
	private String name;

	@SerializedName("description")
	private String description;

	@SerializedName("state")
	private String state;

	@SerializedName("language")
	private String language;

	@SerializedName("avg_rating")
	private String avgRating;

	@SerializedName("media_detail")
	private List<MediaDetailItem> mediaDetail;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setDescription(String description){
		this.description = description;
	}

	public String getDescription(){
		return description;
	}

	public void setState(String state){
		this.state = state;
	}

	public String getState(){
		return state;
	}

	public void setLanguage(String language){
		this.language = language;
	}

	public String getLanguage(){
		return language;
	}

	public void setAvgRating(String avgRating){
		this.avgRating = avgRating;
	}

	public String getAvgRating(){
		return avgRating;
	}

	public void setMediaDetail(List<MediaDetailItem> mediaDetail){
		this.mediaDetail = mediaDetail;
	}

	public List<MediaDetailItem> getMediaDetail(){
		return mediaDetail;
	}
}
