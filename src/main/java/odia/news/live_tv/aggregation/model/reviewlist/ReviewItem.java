/*
 * Holds one review as five strings: the reviewer's name, the review text, the rating, the creation
 * time and the user profile. Gson keys are set by the annotations, and the mapper uses the same
 * keys.
 */
package odia.news.live_tv.aggregation.model.reviewlist;

import com.google.gson.annotations.SerializedName;

public class ReviewItem{

	@SerializedName("name")
	private String name;

	@SerializedName("review")
	private String review;

	/**
	 * Kept as text; a numeric rating such as 5 reaches this field as "5" through the mapper.
	 */
	@SerializedName("rating")
	private String rating;

	/**
	 * A string taken as given, with no date parsing anywhere in the model.
	 */
	@SerializedName("created_at")
	private String createdAt;

	@SerializedName("user_profile")
	private String userProfile;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setReview(String review){
		this.review = review;
	}

	public String getReview(){
		return review;
	}

	public void setRating(String rating){
		this.rating = rating;
	}

	public String getRating(){
		return rating;
	}

	public void setCreatedAt(String createdAt){
		this.createdAt = createdAt;
	}

	public String getCreatedAt(){
		return createdAt;
	}

	public void setUserProfile(String userProfile){
		this.userProfile = userProfile;
	}

	public String getUserProfile(){
		return userProfile;
	}
}
