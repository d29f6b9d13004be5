/*
 * Callback for a selected media id and for an int-tagged refresh.
 */
package odia.news.live_tv.aggregation.interfacenow;

public interface MediaClick {
    void ClickMedia(String idmedia);

    void refreshmedia(int fromwhere);
}
