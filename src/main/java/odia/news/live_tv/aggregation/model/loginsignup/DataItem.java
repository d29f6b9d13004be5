package odia.news.live_tv.aggregation.model.loginsignup;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the "user_id" of one login or signup result entry as a string.
 */
public class DataItem{

	@SerializedName("user_id")
	private String userId;

	public void setUserId(String userId){
		this.userId = userId;
	}

	public String getUserId(){
		return userId;
	}
}
