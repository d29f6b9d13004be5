/*
 * Holds one element of a Reviewlist's data array, which wraps a list of ReviewItem records.
 */
package odia.news.live_tv.aggregation.model.reviewlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("review")
	private List<ReviewItem> review;

	public void setReview(List<ReviewItem> review){
		this.review = review;
	}

	public List<ReviewItem> getReview(){
		return review;
	}
}
