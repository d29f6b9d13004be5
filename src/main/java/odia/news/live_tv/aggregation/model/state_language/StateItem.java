/*
 * Holds one state name, bound by Gson to the JSON key "state_name".
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.google.gson.annotations.SerializedName;

public class StateItem{

	@SerializedName("state_name")
	private String stateName;

	public void setStateName(String stateName){
		this.stateName = stateName;
	}

	public String getStateName(){
		return stateName;
	}
}
