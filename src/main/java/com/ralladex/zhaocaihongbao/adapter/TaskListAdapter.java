/*
 * Feeds offer-wall rows from a list of ShareInfo held by reference, so changes to that list show
 * once the adapter is told its data changed. Rows are reused through convertView. Icon, name,
 * description and reward are set again on every call, so a reused row keeps nothing from its last
 * item.
 */
package com.ralladex.zhaocaihongbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.model.ShareInfo;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;

import java.util.List;

/**
 * 积分墙列表适配器
 */
public class TaskListAdapter extends BaseAdapter {

    protected final Context context;
    protected final List<ShareInfo> items;

    public TaskListAdapter(Context context, List<ShareInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
        }
        ShareInfo item = items.get(position);
        ImageView icon = convertView.findViewById(R.id.img_icon);
        //点乐条目用图标地址，万普条目自带位图
        if (item.getType() == 2) {
            icon.setImageBitmap(item.getIconBitmap());
        } else {
            Glide.with(context).load(item.getTaskIcon()).placeholder(R.mipmap.ic_launcher).into(icon);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getTaskName());
        ((TextView) convertView.findViewById(R.id.tv_des)).setText(item.getTaskDes());
        ((TextView) convertView.findViewById(R.id.tv_point)).setText("+" + MoneyFormatUtils.formatCentsToYuan(item.getTotalPoint()));
        return convertView;
    }
}
