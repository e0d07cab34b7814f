package com.belmetec.htkxxt;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belmetec.model.Notice;

import java.util.Date;
import java.util.List;

/** adapter */
public final class MessageListAdapter extends ArrayAdapter {
	
	final UIMessageListActivity activity;

    Context context;
    /**
     * The same list is handed to the superclass, so removing from it here changes what the adapter
     * shows.
     */
    List messages = null;

    private int itemLayoutId = R.layout.fragment_message_list_list_item;

    public MessageListAdapter(UIMessageListActivity activity, Context context, List messages) {
        super(context, R.layout.fragment_message_list_list_item, messages);
        this.activity = activity;
        this.context = context;
        this.messages = messages;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Notice item = (Notice)getItem(position);

        LinearLayout item_layout = null;

        // A recycled row keeps its earlier state until each field is set again below.
        if (convertView == null) {
        	item_layout = new LinearLayout(context);
        	LayoutInflater inflater = (LayoutInflater)context.getSystemService
        			(Context.LAYOUT_INFLATER_SERVICE);
        	inflater.inflate(itemLayoutId, item_layout, true);
        }
        else {
        	item_layout = (LinearLayout)convertView;
        }

        TextView title = (TextView)item_layout.findViewById(R.id.fragment_message_list_list_item_title);
        TextView time = (TextView)item_layout.findViewById(R.id.fragment_message_list_list_item_time);
        TextView body = (TextView)item_layout.findViewById(R.id.fragment_message_list_list_item_body);
        ImageButton delete = (ImageButton)item_layout.findViewById(R.id.fragment_message_list_list_item_delete);
        ImageView accessory = (ImageView)item_layout.findViewById(R.id.fragment_message_list_list_item_accessory);

        title.setText(item.getTitle());
        
        Date now = new Date();
        // Shows "现在" only when the read time is under 60 seconds ago, e.g. 59000 ms gives 59.
        // Otherwise the text is cleared, so a recycled row keeps no earlier label.
        if ((now.getTime() - item.getReadTime()) / 1000 < 60) {
        	time.setText("现在");
        }
        else {
        	time.setText("");
        }
        
        body.setText(item.getBody());
        
        // The accessory marks rows whose url is not null or empty.
        if (item.getUrl() != null && !"".equals(item.getUrl())) {
        	accessory.setVisibility(View.VISIBLE);
        }
        else {
        	accessory.setVisibility(View.INVISIBLE);
        }
        
        // Read rows get a green background; unread rows are reset, so a recycled row keeps no
        // green.
        if (item.isRead()) {
        	item_layout.setBackgroundColor(Color.rgb(208, 255, 208));
        }
        else {
        	item_layout.setBackgroundColor(Color.TRANSPARENT);
        }
        
        delete.setOnClickListener(new MessageDeleteClickListener(this, item));

        return item_layout;
    }
    
}
