/*
 * Holds one entry of the debate-list response: a list of DebateItem plus a string value. The
 * SerializedName keys let Gson bind the same JSON keys that the LoganSquare mapper reads through
 * the setters.
 */
package odia.news.live_tv.aggregation.model.debatelist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

	@SerializedName("debate")
	private List<DebateItem> debate;
	@SerializedName("value")
	private String value;

	public void setDebate(List<DebateItem> debate){
		this.debate = debate;
	}

	public List<DebateItem> getDebate(){
		return debate;
	}

	public void setValue(String value){
		this.value = value;
	}

	public String getValue(){
		return value;
	}

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"debate = '" + debate + '\'' + 
			",value = '" + value + '\'' + 
			"}";
		}
}
