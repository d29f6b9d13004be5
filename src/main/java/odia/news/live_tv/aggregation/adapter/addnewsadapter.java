/*
 * Renders AddNewsModel items as cards in a RecyclerView. Each bind sets a bold Arial title, an
 * HTML description collapsed to two lines with a Read More/Read Less toggle, the media name and a
 * Glide-loaded image. The delete icon reports the row position to an addnewsdlt listener, which is
 * left to remove the item. The adapter reads the caller's list directly, so changes show once the
 * caller notifies it.
 */
package odia.news.live_tv.aggregation.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import odia.news.live_tv.aggregation.R;
import odia.news.live_tv.aggregation.interfacenow.addnewsdlt;
import odia.news.live_tv.aggregation.model.addnewsmodel.AddNewsModel;

public class addnewsadapter extends RecyclerView.Adapter<addnewsadapter.MyViewHolder> {

    private Context mContext;
    private List<AddNewsModel> catList;
    addnewsdlt listener;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView titel;
        TextView medianame;
        TextView shortdisc;
        ImageView delete;
        ImageView userimage;
        TextView Readmore;


        public MyViewHolder(View view) {

            super(view);
            titel = view.findViewById(R.id.titel);
            medianame = view.findViewById(R.id.medianame);
            shortdisc= view.findViewById(R.id.shortdisc);
            delete= view.findViewById(R.id.delete);
            userimage= view.findViewById(R.id.userimage);
            Readmore= view.findViewById(R.id.Readmore);
        }
    }


    public addnewsadapter(Context mContext, List<AddNewsModel> catList,addnewsdlt listener) {
        this.mContext = mContext;
        this.catList = catList;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.add_newslist_sub, parent, false);

        return new MyViewHolder(itemView);
    }




    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final AddNewsModel Slider = catList.get(position);
        // The typeface is created from the app's assets on every bind, so fonts/arial.ttf must be
        // present there.
        Typeface openSans = Typeface.createFromAsset(mContext.getApplicationContext().getAssets(),"fonts/arial.ttf");
        holder.titel.setTypeface(openSans, Typeface.BOLD);
        // Html.fromHtml turns markup in the title and description into styled text, so tags and
        // entities do not appear raw.
        holder.titel.setText(Html.fromHtml(Slider.getNewstitel()));
        holder.shortdisc.setText(Html.fromHtml(Slider.getNewsdisc()));
        // Resetting to two lines and "Read More" on every bind is needed because a recycled holder
        // may still be expanded from another item.
        holder.shortdisc.setMaxLines(2);
        holder.Readmore.setText("Read More");

        holder.Readmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is the toggle's only state. "Read Less" means the text is
                // expanded, so a tap collapses it to two lines; any other label expands it to
                // Integer.MAX_VALUE lines, which is no limit.
                if(holder.Readmore.getText().toString().equals("Read Less")){
                    holder.shortdisc.setMaxLines(2);
                    holder.Readmore.setText("Read More");

                }
                else{
                    holder.shortdisc.setMaxLines(Integer.MAX_VALUE);
                    holder.Readmore.setText("Read Less");

                }
            }
        });
        holder.medianame.setText(Slider.getNewsmedianame());

        // Glide shows renamenews while the image loads and also when the load fails.
        Glide.with(mContext).load(Slider.getImgfile())
                .apply(new RequestOptions().placeholder(R.drawable.renamenews).error(R.drawable.renamenews))
                .into(holder.userimage);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound.
                listener.Addnewsdlt(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return catList.size();
    }


}
