/*
 * Builds the remark suggestion list the first time the remark field gains focus. With no items it
 * clears the list and hides its panel. Otherwise it creates the SuggestionAdapter, shows the
 * panel, sizes the list and attaches the click and selection listeners. Because the adapter is
 * stored on the dialog, later focus gains do nothing, and losing focus never hides the panel.
 */
package com.belmetec.htkxxt;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

final class RemarkFocusListener implements View.OnFocusChangeListener {
    final BookDialog dialog;

    RemarkFocusListener(BookDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View arg0, final boolean hasFocus) {
        if (hasFocus) {
            // 获得焦点：
            // 设置提示列表到ListView
            // 显示ListView
            if (dialog.adapter == null) {
                if (dialog.items == null || dialog.items.size() <= 0) {
                    dialog.listView.setAdapter(null);
                    // INVISIBLE hides the panel but keeps its space in the layout.
                    dialog.listPanel.setVisibility(View.INVISIBLE);
                } else {
                    dialog.adapter = new SuggestionAdapter(dialog, dialog.getContext(), dialog.items);
                    dialog.listView.setAdapter(dialog.adapter);
                    dialog.listPanel.setVisibility(View.VISIBLE);

                    // 获得当前设备的分辨率
                    DisplayMetrics dm = new DisplayMetrics();
                    dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);

                    // 设置ListView的高度，最多只显示三条记录
                    final int maxHeight = 150;
                    final ViewGroup.LayoutParams params = dialog.listView.getLayoutParams();
                    // The height is 50 per item, capped at 150: two items give 100, and four give
                    // 200, which is capped to 150. The value goes straight into params.height, so
                    // it is in pixels.
                    final int tempHeight = (50) * dialog.items.size();
                    params.height = (tempHeight <= maxHeight) ? tempHeight : maxHeight;
                    dialog.listView.setLayoutParams(params);

                    // 设置ListView上元素的点击侦听器
                    dialog.listView.setOnItemClickListener(new SuggestionClickListener(dialog));
                    dialog.listView.setOnItemSelectedListener(new SuggestionSelectListener(dialog));
                }
            }
        }
    }
}
