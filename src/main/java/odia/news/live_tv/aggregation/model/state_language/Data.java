/*
 * Holds the state and language lists from a single response; each list is null when its key is
 * missing or not an array.
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("state")
	private List<StateItem> state;

	@SerializedName("language")
	private List<LanguageItem> language;

	public void setState(List<StateItem> state){
		this.state = state;
	}

	public List<StateItem> getState(){
		return state;
	}

	public void setLanguage(List<LanguageItem> language){
		this.language = language;
	}

	public List<LanguageItem> getLanguage(){
		return language;
	}
}
