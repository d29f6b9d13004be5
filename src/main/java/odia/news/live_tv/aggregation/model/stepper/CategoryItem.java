/*
 * A category entry with an id, a display name and a type, all kept as strings and bound by Gson to
 * the keys category_id, category_name and type.
 */
package odia.news.live_tv.aggregation.model.stepper;

import com.google.gson.annotations.SerializedName;

public class CategoryItem{

	@SerializedName("category_id")
	private String categoryId;

	@SerializedName("category_name")
	private String categoryName;

	@SerializedName("type")
	private String type;

	public void setCategoryId(String categoryId){
		this.categoryId = categoryId;
	}

	public String getCategoryId(){
		return categoryId;
	}

	public void setCategoryName(String categoryName){
		this.categoryName = categoryName;
	}

	public String getCategoryName(){
		return categoryName;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getType(){
		return type;
	}
}
