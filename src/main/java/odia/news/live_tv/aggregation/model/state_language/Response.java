/*
 * Top-level state-and-language reply: a status string and a nested Data object, each bound to its
 * JSON key by Gson.
 */
package odia.news.live_tv.aggregation.model.state_language;

import com.google.gson.annotations.SerializedName;

public class Response{

	@SerializedName("status")
	private String status;

	@SerializedName("data")
	private Data data;

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}
}
