/*
 * Holds one language entry as a name and an id, both strings. Gson binds it through the
 * SerializedName keys, and the LoganSquare mapper binds it through the setters using the same
 * keys.
 */
package odia.news.live_tv.aggregation.model.langmedia;

import com.google.gson.annotations.SerializedName;

public class LanguageItem {

	@SerializedName("language")
	private String language;
	@SerializedName("language_id")
	private String languageId;

	public void setLanguage(String language){
		this.language = language;
	}

	public String getLanguage(){
		return language;
	}

	public void setLanguageId(String languageId){
		this.languageId = languageId;
	}

	public String getLanguageId(){
		return languageId;
	}

	@Override
 	public String toString(){
		return 
			"LanguageItem{" + 
			"language = '" + language + '\'' + 
			",language_id = '" + languageId + '\'' + 
			"}";
		}
}
