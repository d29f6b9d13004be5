package odia.news.live_tv.aggregation.model.langmedia;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" object of the language-list reply. It holds only the "language" list, which is null
 * when the JSON gave no array there.
 */
public class Data{

	@SerializedName("language")
	private List<LanguageItem> language;

	public void setLanguage(List<LanguageItem> language){
		this.language = language;
	}

	public List<LanguageItem> getLanguage(){
		return language;
	}
}
