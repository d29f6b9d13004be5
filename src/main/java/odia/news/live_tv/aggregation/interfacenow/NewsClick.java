/*
 * Callbacks for a clicked news link, a review request and a no-argument trigger.
 */
package odia.news.live_tv.aggregation.interfacenow;

public interface NewsClick {
    void Clicknews(String newsid);
    void ClickReview(String newsid,boolean reviewadd,String titel);

    void showfbnew();
}
