/*
 * Binds a list of Podcast_Lists items to grid cells, each showing a title, a content title and an
 * image loaded through the application's shared image loader. Cell views are reused through a
 * ViewHolder kept in the view's tag. Each bind re-attaches click and focus listeners that report
 * the cell's position to an optional GVItemClickCallBack, which is set after construction. setData
 * swaps the backing list and notifies the adapter that its data changed.
 */
package com.privilin.radio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privilin.radio.R;
import com.privilin.radio.common.HiveviewApplication;
import com.privilin.radio.service.entity.Podcast_Lists;
import com.tyj.scaleview.ScaleAdapter;
import com.tyj.scaleview.ScaleImageView;
import com.tyj.scaleview.ScaleRelativeLayout;
import com.tyj.scaleview.ScaleTextView;

import java.util.List;

public class ChannelProgramGVAdapter extends ScaleAdapter {
    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, and getCount and getItem read it directly, so it
     * must not be null.
     */
    private List<Podcast_Lists> list;
    private GVItemClickCallBack callBack;

    public void setGVItemClickCallBack(GVItemClickCallBack callBack) {
        this.callBack = callBack;
    }

    public ChannelProgramGVAdapter(Context context, List<Podcast_Lists> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when setData replaces the list.
        return i;
    }

    @Override
    public View getScaleView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is no cell to recycle, so one is inflated and its child views
        // are cached in a holder on the tag so later binds skip findViewById.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.onlive_gridview_item, viewGroup, false);
            holder.title = (ScaleTextView) view.findViewById(R.id.tv_channel_name);
            holder.detail = (ScaleTextView) view.findViewById(R.id.tv_channel_detail);
            holder.iv_channel_logo = (ScaleImageView) view
                    .findViewById(R.id.iv_channel_logo);
            holder.rlContainer = (ScaleRelativeLayout) view.findViewById(R.id.rl_container);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.title.setText(list.get(position).getTitle());
        holder.detail.setText(list.get(position).getPodcast_content_title());
        HiveviewApplication.getImageLoader().displayImage(list.get(position).getImage_url(),
                holder.iv_channel_logo,
                HiveviewApplication.getOptionsBySdCardCircul());
        // Listeners are replaced on each bind so a recycled cell reports its new position, not the
        // one it had when first built.
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(callBack != null)
                    callBack.onClick(position);
            }
        });
        holder.rlContainer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Only gaining focus is reported; losing focus is ignored.
                if (hasFocus) {
                    if(callBack != null){
                        callBack.onFocusChange(position);
                    }
                }

            }
        });
        return view;
    }

    public void setData(List<Podcast_Lists> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        private ScaleTextView title, detail;
        private ScaleImageView iv_channel_logo;
        private ScaleRelativeLayout rlContainer;
    }

    public interface GVItemClickCallBack {
        void onClick(int position);

        void onFocusChange(int position);
    }
}
