/*
 * Holds the "msg" text read from the JSON reply; the annotation gives Gson its key.
 */
package odia.news.live_tv.aggregation.model.addmedias;

import com.google.gson.annotations.SerializedName;

public class addMedia{

	@SerializedName("msg")
	private String msg;

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}
}
