/*
 * Gson-annotated bean for one news media entry: its id, its name and a list of CategoryItem. The
 * SerializedName keys are the same ones the LoganSquare mapper reads and writes. Any key missing
 * from the JSON leaves its field null.
 */
package odia.news.live_tv.aggregation.model.brekingnews;

import com.google.gson.annotations.SerializedName;

import odia.news.live_tv.aggregation.model.stepper.CategoryItem;

import java.util.List;

public class DataItem{

	@SerializedName("category")
	private List<CategoryItem> category;

	@SerializedName("news_media_id")
	private String newsMediaId;

	@SerializedName("news_media_name")
	private String newsMediaName;

	public void setNewsMediaId(String newsMediaId){
		this.newsMediaId = newsMediaId;
	}

	public String getNewsMediaId(){
		return newsMediaId;
	}

	public void setNewsMediaName(String newsMediaName){
		this.newsMediaName = newsMediaName;
	}

	public String getNewsMediaName(){
		return newsMediaName;
	}

	public void setCategory(List<CategoryItem> category){
		this.category = category;
	}

	public List<CategoryItem> getCategory(){
		return category;
	}

	/**
	 * Prints id, then name, then category; the list is rendered by its own toString, and null
	 * fields show as the text null.
	 */
	@Override
 				public String toString(){
		return 
			"DataItem{" + 
			"news_media_id = '" + newsMediaId + '\'' + 
			",news_media_name = '" + newsMediaName + '\'' +
			",category = '" + category + '\'' + 
			"}";
		}
}
