package odia.news.live_tv.aggregation.model.detailmedia;

import com.google.gson.annotations.SerializedName;

/**
 * One name/URL pair from "media_detail". Both are plain strings, null when the key is absent, and
 * the annotations name them for Gson.
 */
public class MediaDetailItem{

	@SerializedName("name")
	private String name;

	@SerializedName("url")
	private String url;

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public void setUrl(String url){
		this.url = url;
	}

	public String getUrl(){
		return url;
	}
}
