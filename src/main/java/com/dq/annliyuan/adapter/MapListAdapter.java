/*
 * Feeds a ListView with map search results (PoiInfo), showing each result's name and address and
 * marking one row as selected with an icon. Taps are not handled here: each row's click passes its
 * position to the mapclike callback given at construction. The caller decides whether to move the
 * mark by calling changeSelected, which redraws only when the position differs.
 */
package com.dq.annliyuan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dq.annliyuan.R;

import java.util.ArrayList;
import java.util.List;

public class MapListAdapter extends BaseAdapter {
	private List<PoiInfo> poiInfos = new ArrayList<PoiInfo>();
	private mapclike mapclike;
	private Context mContext;
	/**
	 * Index of the marked row; it starts at 0, so the first result is marked before any tap.
	 */
	private int mSelect = 0;
	mainListHolder mh = null;
	public MapListAdapter(List<PoiInfo> poiInfos, Context mContext,mapclike mapclike) {
		this.poiInfos = poiInfos;
		this.mContext = mContext;
		this.mapclike = mapclike;
	}

	
	/**
	 * Returns early when the position is already selected, so no full redraw happens in that case.
	 */
	public void changeSelected(int position){ //刷新方法
        if(position != mSelect){
            mSelect = position;
            notifyDataSetChanged();
       }
    }

	@Override
	public int getCount() {
		return poiInfos != null ? poiInfos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return poiInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			mh = new mainListHolder();
			convertView = View.inflate(mContext, R.layout.malist_item, null);

			mh.name = (TextView) convertView.findViewById(R.id.mainlist_name);
			mh.adress = (TextView) convertView.findViewById(R.id.mainlist_adress);
			mh.seleted = (ImageView) convertView.findViewById(R.id.mainlist_imageseleted);

			convertView.setTag(mh);
		} else {
			mh = (mainListHolder) convertView.getTag();
		}

		PoiInfo poiinfo = poiInfos.get(position);
		if (poiinfo != null) {
			mh.name.setText(poiinfo.name);
			mh.adress.setText(poiinfo.address);

			if(mSelect == position){
				// 选中项显示选中图标
				mh.seleted.setImageResource(R.mipmap.img_been_selected);
			}else {
				// Resource 0 clears the icon, which a recycled row may still carry from a selected
				// position.
				mh.seleted.setImageResource(0);
			}

		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			    mapclike.clike(position);
			}
		});



		return convertView;
	}


	class mainListHolder {
		TextView name;
		TextView adress;
		ImageView seleted;
	}

	public interface mapclike{
		void clike(int position);
	}
}
