/*
 * Lists the messages from AppData, reloading the list and the adapter on each resume, and listens
 * for message broadcasts while visible. On stop it calls setRead(false) on every loaded message
 * and saves the list. That takes them out of the message badge counts on the personal menu and the
 * main screen.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmetec.model.Notice;

import java.util.Iterator;
import java.util.List;

public class UIMessageListActivity extends UIHtkActivity {

	ArrayAdapter adapter;
	List messages;
	private BroadcastReceiver messageReceiver = new MessageListReceiver(this);
	private ListView listView;

	final void loadMessages() {
		// Keeps a reference to the loaded list, so onStop changes and saves the same objects the
		// list showed.
		this.messages = AppData.getMessages();
		this.adapter = new MessageListAdapter(this, this, this.messages);
		this.listView.setAdapter(this.adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_message_list);

		this.listView = (ListView) this.findViewById(R.id.activity_message_list_listview);

		this.listView.setOnItemClickListener(new MessageItemClickListener(this));
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		this.loadMessages();

		// Dropped first, so a resume without a stop does not register it twice.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);
		LocalBroadcastManager.getInstance(this).registerReceiver(this.messageReceiver, new IntentFilter(this.getString(R.string.app_notify_messages)));
	}

	@Override
	protected void onStop() {
		super.onStop();

		LocalBroadcastManager.getInstance(this).unregisterReceiver(this.messageReceiver);

		// Uses the list loaded by the last onResume, not a fresh read from AppData.
		for (Iterator i = this.messages.iterator(); i.hasNext();) {
			Notice item = (Notice) i.next();
			item.setRead(false);
		}
		AppData.setMessages(messages);
	}
}
