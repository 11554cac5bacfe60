/*
 * Lists password search results in a ListView, one row per SearchUserPwd, showing group, password
 * and name, each after a text prefix. changeAdapter replaces the whole list reference and triggers
 * a redraw, and getView always reads from whichever list is current.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.module.me.R;
import com.example.module.me.bean.SearchUserPwd;

import java.util.List;

public class SearchPwdAdapter extends BaseAdapter {

	private List<SearchUserPwd> searchUserPwdList;
	private LayoutInflater inflater;
	private Context context;

	public SearchPwdAdapter(Context context,
			List<SearchUserPwd> searchUserPwdList) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.searchUserPwdList = searchUserPwdList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView draws no rows before the first results
		// arrive.
		return searchUserPwdList == null ? 0 : searchUserPwdList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 更新查询结果列表
	 */
	public void changeAdapter(List<SearchUserPwd> searchUserPwdList) {
		// Keeps the caller's list reference rather than a copy, so later changes to that list show
		// up on the next redraw.
		this.searchUserPwdList = searchUserPwdList;
		// 通知刷新数据
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoloer holder;
		// Inflates and looks up the three TextViews only for new rows; recycled rows reuse the
		// holder stored in the view's tag.
		if (convertView == null) {

			holder = new ViewHoloer();
			convertView = inflater.inflate(R.layout.layout_searchitem, null);
			holder.searchGroupTv = (TextView) convertView
					.findViewById(R.id.searchGroupTv);
			holder.searchPwdTv = (TextView) convertView
					.findViewById(R.id.searchPwdTv);
			holder.searchNameTv = (TextView) convertView
					.findViewById(R.id.searchNameTv);
			convertView.setTag(holder);

		} else {
			holder = (ViewHoloer) convertView.getTag();
		}
		// 赋值
		SearchUserPwd searchUserPwd = searchUserPwdList.get(position);
		holder.searchGroupTv.setText("单位:" + searchUserPwd.getGroupName());
		holder.searchPwdTv.setText("密码:" + searchUserPwd.getPassWord());
		holder.searchNameTv.setText("姓名:" + searchUserPwd.getName());

		return convertView;
	}

	class ViewHoloer {
		TextView searchGroupTv,searchPwdTv,searchNameTv;
	}

}
