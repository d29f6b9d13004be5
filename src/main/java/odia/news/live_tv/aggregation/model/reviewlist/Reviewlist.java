/*
 * Holds a review list response: a status, the page number and the DataItem records, each wrapping
 * its reviews.
 */
package odia.news.live_tv.aggregation.model.reviewlist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Reviewlist{

	@SerializedName("status")
	private String status;

	/**
	 * A primitive, so it is 0, never null, when no page is given.
	 */
	@SerializedName("page")
	private int page;

	@SerializedName("data")
	private List<DataItem> data;

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	public void setPage(int page){
		this.page = page;
	}

	public int getPage(){
		return page;
	}

	public void setData(List<DataItem> data){
		this.data = data;
	}

	public List<DataItem> getData(){
		return data;
	}
}
