/*
 * Holds the "status" and "msg" strings of the reply; the annotations give Gson the JSON keys, and
 * the mapper fills the fields through the setters.
 */
package odia.news.live_tv.aggregation.model.addreviewmodel;

import com.google.gson.annotations.SerializedName;

public class Addreview{

	@SerializedName("status")
	private String status;

	@SerializedName("msg")
	private String msg;

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setMsg(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}
}
