/*
 * Holds one language name from a JSON reply, bound by Gson to the key "language".
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.google.gson.annotations.SerializedName;

public class LanguageItem{

	@SerializedName("language")
	private String language;

	public void setLanguage(String language){
		this.language = language;
	}

	public String getLanguage(){
		return language;
	}
}
