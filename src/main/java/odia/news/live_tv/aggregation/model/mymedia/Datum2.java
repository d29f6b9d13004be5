package odia.news.live_tv.aggregation.model.mymedia;

/**
 * AddMedia only keeps an empty list of these; no member is called.
 */
public class Datum2{
}
