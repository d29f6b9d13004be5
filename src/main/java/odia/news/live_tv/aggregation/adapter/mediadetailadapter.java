/*
 * Shows each media detail entry as a button labelled with its name, which opens the entry's URL
 * when pressed. The "More3" and "browser" settings are read from Hawk at click time, so a settings
 * change applies without rebinding.
 */
package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.hawk.Hawk;

import java.util.List;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.WebActivity;
import odia.news.live_tv.aggregation.model.detailmedia.MediaDetailItem;

public class mediadetailadapter extends RecyclerView.Adapter<mediadetailadapter.MyViewHolder> {

    private Context mContext;
    private List<MediaDetailItem> newstypelist;

    public mediadetailadapter(Context mContext, List<MediaDetailItem> newstypelist) {
        this.mContext = mContext;
        this.newstypelist = newstypelist;
    }

    @Override
    public mediadetailadapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // infalte the item Layout
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detailsub, parent, false);
        return new mediadetailadapter.MyViewHolder(v); // pass the view to View Holder
    }


    @Override
    public void onBindViewHolder(mediadetailadapter.MyViewHolder holder, final int position) {
        // set the data in items
        MediaDetailItem news=newstypelist.get(position);
        holder.detailmedia.setText(news.getName());
        holder.detailmedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Here a matching "More3" flag forces the system viewer, the reverse of the news
                // cards, where the flag stops the tap. Without the flag, a stored "browser" value
                // of "App" picks WebActivity and any other value picks the system viewer.
                if (Hawk.get("More3").equals(mContext.getString(R.string.flag))){


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(news.getUrl()));
                    mContext.startActivity(intent);


                }
                else {
                    if (Hawk.get("browser").equals("App"))
                    {
                        Intent i = new Intent(mContext, WebActivity.class);
                        i.putExtra("link", news.getUrl());
                        // NEW_TASK lets the start work when mContext is not an Activity.
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(i);

                    }
                    else {

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(news.getUrl()));
                        mContext.startActivity(intent);
                    }


                }

            }
        });

    }

    @Override
    public int getItemCount() {

        // Counts the caller's list directly, so changes to that list appear after a notify call.
        return newstypelist.size();
    }


    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Only detailmedia is bound to a view in the constructor.
         */
        Button detailmedia;
        TextView name;


        public MyViewHolder(View itemView) {
            super(itemView);
            detailmedia = itemView.findViewById(R.id.detailbutton);
        }
    }
}
