/*
 * Bean holding four string settings: a default category and a default media, each for a left side
 * and a right side. They bind to the JSON keys default_category_left, default_category_right,
 * default_media_left and default_media_right. Every field starts null and changes only through its
 * setter, and the companion LoganSquare mapper fills them by key.
 */
package odia.news.live_tv.aggregation.model.brekingnews;

import com.google.gson.annotations.SerializedName;

public class JsonMemberDefault{

	@SerializedName("default_category_left")
	private String defaultCategoryLeft;

	@SerializedName("default_media_right")
	private String defaultMediaRight;

	@SerializedName("default_category_right")
	private String defaultCategoryRight;

	@SerializedName("default_media_left")
	private String defaultMediaLeft;

	public void setDefaultCategoryLeft(String defaultCategoryLeft){
		this.defaultCategoryLeft = defaultCategoryLeft;
	}

	public String getDefaultCategoryLeft(){
		return defaultCategoryLeft;
	}

	public void setDefaultMediaRight(String defaultMediaRight){
		this.defaultMediaRight = defaultMediaRight;
	}

	public String getDefaultMediaRight(){
		return defaultMediaRight;
	}

	public void setDefaultCategoryRight(String defaultCategoryRight){
		this.defaultCategoryRight = defaultCategoryRight;
	}

	public String getDefaultCategoryRight(){
		return defaultCategoryRight;
	}

	public void setDefaultMediaLeft(String defaultMediaLeft){
		this.defaultMediaLeft = defaultMediaLeft;
	}

	public String getDefaultMediaLeft(){
		return defaultMediaLeft;
	}

	/**
	 * Lists the fields in declaration order: category-left, media-right, category-right,
	 * media-left. This differs from the mapper's key order, and null values print as the text
	 * null.
	 */
	@Override
 	public String toString(){
		return 
			"JsonMemberDefault{" + 
			"default_category_left = '" + defaultCategoryLeft + '\'' + 
			",default_media_right = '" + defaultMediaRight + '\'' + 
			",default_category_right = '" + defaultCategoryRight + '\'' + 
			",default_media_left = '" + defaultMediaLeft + '\'' + 
			"}";
		}
}
