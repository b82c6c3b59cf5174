/*
 * Lists sign-in tasks with the row layout and item list of the offer-wall adapter it extends, but
 * fills each row differently. The icon always loads from its address, the second line shows the
 * item's text, and the reward comes from the string task point rather than the int total.
 */
package com.ralladex.zhaocaihongbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralladex.zhaocaihongbao.R;
import com.ralladex.zhaocaihongbao.model.ShareInfo;
import com.ralladex.zhaocaihongbao.util.MoneyFormatUtils;

import java.util.List;

/**
 * 签到任务列表适配器
 */
public class TaskAdapter extends TaskListAdapter {

    public TaskAdapter(Context context, List<ShareInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_task, parent, false);
        }
        ShareInfo item = items.get(position);
        Glide.with(context).load(item.getTaskIcon()).placeholder(R.mipmap.ic_launcher)
                .into((ImageView) convertView.findViewById(R.id.img_icon));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getTaskName());
        ((TextView) convertView.findViewById(R.id.tv_des)).setText(item.getText());
        ((TextView) convertView.findViewById(R.id.tv_point)).setText("+" + MoneyFormatUtils.formatCentsToYuan(Integer.parseInt(item.getTaskPoint())));
        return convertView;
    }
}
