/*
 * Top-level stepper reply with a status string, a message string and a nested Data block, each
 * bound by Gson to the JSON keys status, msg and data.
 */
package odia.news.live_tv.aggregation.model.stepper;

import com.google.gson.annotations.SerializedName;

public class Stepper{

	@SerializedName("status")
	private String status;

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private Data data;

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

	public void setData(Data data){
		this.data = data;
	}

	public Data getData(){
		return data;
	}
}
