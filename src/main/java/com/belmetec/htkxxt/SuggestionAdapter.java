/*
 * Supplies the rows for the booking dialog's remark suggestion list. Each row is a LinearLayout
 * with the list item layout inflated into it, or the recycled view passed in by the list, and its
 * text view shows the suggestion at that position.
 */
package com.belmetec.htkxxt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class SuggestionAdapter extends ArrayAdapter {
    final BookDialog dialog;

    public SuggestionAdapter(BookDialog dialog, Context context,
                             List<String> objects) {
        // The layout id passed to the superclass plays no part in drawing, because getView builds
        // every row itself.
        super(context, R.layout.dialog_book_list_item, objects);
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        return super.getCount();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Items are cast to String, so the list must hold only strings.
        String content = (String) this.getItem(position);

        // 创建ListItem视图
        LinearLayout rst = null;
        // A new row wraps the inflated layout in an extra LinearLayout, which is why a recycled
        // convertView can be cast back to LinearLayout.
        if (convertView == null) {
            rst = new LinearLayout(getContext());

            // 将ListItem布局文件填充到新建的容器中
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.dialog_book_list_item, rst, true);
        } else {
            rst = (LinearLayout) convertView;
        }

        // 设置当前ListItem的内容：正文
        TextView tv = (TextView) rst.findViewById(R.id.dialog_book_list_item_text_view);
        tv.setText(content);

        return rst;
    }
}
