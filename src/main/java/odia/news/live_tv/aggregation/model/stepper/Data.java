/*
 * Holds the stepper data block: one AppDetail and a list of CategoryItem entries, bound by Gson to
 * app_detail and category. The list may be null.
 */
package odia.news.live_tv.aggregation.model.stepper;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("app_detail")
	private AppDetail appDetail;

	@SerializedName("category")
	private List<CategoryItem> category;

	public void setAppDetail(AppDetail appDetail){
		this.appDetail = appDetail;
	}

	public AppDetail getAppDetail(){
		return appDetail;
	}

	public void setCategory(List<CategoryItem> category){
		this.category = category;
	}

	public List<CategoryItem> getCategory(){
		return category;
	}
}
