/*
 * Holds one media entry, an id and a name, both as strings that may be null. Gson maps them by the
 * @SerializedName keys, and the mapper in this package by its own matching key strings.
 */
package odia.news.live_tv.aggregation.model.newsmedialistadd;

import com.google.gson.annotations.SerializedName;

public class DataItem{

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

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"news_media_id = '" + newsMediaId + '\'' + 
			",news_media_name = '" + newsMediaName + '\'' + 
			"}";
		}
}
