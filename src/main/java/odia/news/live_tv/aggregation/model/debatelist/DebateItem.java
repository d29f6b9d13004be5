/*
 * Plain holder for one debate entry, with all nine values kept as strings. Gson binds it through
 * the SerializedName keys, while the LoganSquare mapper uses the same keys through the setters.
 * Both must change together when a key is added or renamed. The accessors store and return values
 * without checks, so any of them may be null.
 */
package odia.news.live_tv.aggregation.model.debatelist;

import com.google.gson.annotations.SerializedName;

public class DebateItem{

	@SerializedName("image")
	private String image;
	@SerializedName("debate_id")
	private String debateId;
	@SerializedName("debate_name")
	private String debateName;
	/**
	 * Stored as received, for example "4.5". It is not parsed and no range is enforced.
	 */
	@SerializedName("rating")
	private String rating;
	@SerializedName("media_id")
	private String mediaId;
	@SerializedName("language")
	private String language;
	/**
	 * Kept separately from language, and the two are not checked against each other.
	 */
	@SerializedName("language_id")
	private String languageId;
	@SerializedName("media_name")
	private String mediaName;
	@SerializedName("debate_url")
	private String debateUrl;

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setDebateId(String debateId){
		this.debateId = debateId;
	}

	public String getDebateId(){
		return debateId;
	}

	public void setDebateName(String debateName){
		this.debateName = debateName;
	}

	public String getDebateName(){
		return debateName;
	}

	public void setRating(String rating){
		this.rating = rating;
	}

	public String getRating(){
		return rating;
	}

	public void setMediaId(String mediaId){
		this.mediaId = mediaId;
	}

	public String getMediaId(){
		return mediaId;
	}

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

	public void setMediaName(String mediaName){
		this.mediaName = mediaName;
	}

	public String getMediaName(){
		return mediaName;
	}

	public void setDebateUrl(String debateUrl){
		this.debateUrl = debateUrl;
	}

	public String getDebateUrl(){
		return debateUrl;
	}

	/**
	 * Labels use the JSON key names rather than the field names, and unset values print as the
	 * text null.
	 */
	@Override
 	public String toString(){
		return 
			"DebateItem{" + 
			"image = '" + image + '\'' + 
			",debate_id = '" + debateId + '\'' + 
			",debate_name = '" + debateName + '\'' + 
			",rating = '" + rating + '\'' + 
			",media_id = '" + mediaId + '\'' + 
			",language = '" + language + '\'' + 
			",language_id = '" + languageId + '\'' + 
			",media_name = '" + mediaName + '\'' + 
			",debate_url = '" + debateUrl + '\'' + 
			"}";
		}
}
