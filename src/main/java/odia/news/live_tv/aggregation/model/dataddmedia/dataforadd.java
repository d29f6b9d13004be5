package odia.news.live_tv.aggregation.model.dataddmedia;

import com.google.gson.annotations.SerializedName;

/**
 * One reference name/URL pair of AddMedia; the list is sent as the media_detail form field through Gson.
 */
public class dataforadd{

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
}
