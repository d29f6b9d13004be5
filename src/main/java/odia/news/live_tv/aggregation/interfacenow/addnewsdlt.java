/*
 * One-method callback that hands its implementer an int position.
 */
package odia.news.live_tv.aggregation.interfacenow;

public interface addnewsdlt {
    void Addnewsdlt(int position);

}
