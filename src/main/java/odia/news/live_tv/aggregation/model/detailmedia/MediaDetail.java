package odia.news.live_tv.aggregation.model.detailmedia;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The media-detail reply: "status" and "msg" as strings and "data" as the list of DataItem
 * entries, which is null when the JSON gave no array. The annotations name the keys for Gson.
 */
public class MediaDetail{

	@SerializedName("status")
	private String status;

	@SerializedName("msg")
	private String msg;

	@SerializedName("data")
	private List<DataItem> data;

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

	public void setData(List<DataItem> data){
		this.data = data;
	}

	public List<DataItem> getData(){
		return data;
	}
}
