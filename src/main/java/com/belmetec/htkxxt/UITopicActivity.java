/*
 * Shows the topics from AppData in a view pager, opening first at the index passed by the caller.
 * The topic list and a new pager adapter are rebuilt on every resume. Receivers for topic and
 * image notifications are active only between onResume and onStop.
 */
package com.belmetec.htkxxt;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;

import com.belmetec.model.Event;

import java.util.List;

public class UITopicActivity extends UIHtkActivity {
    ViewPager pager;
    /**
     * Read from the intent once, then set to -1 after it is used, so later resumes keep the user's
     * current page.
     */
    private int startupIndex;
    
    TopicPagerAdapter topicAdapter;

    /**
     * Static, refreshed from AppData on each resume before the adapter is created.
     */
    static List<Event> topics;
    
    private BroadcastReceiver topicsReceiver = new TopicUpdateReceiver(this);
    private BroadcastReceiver imageReceiver = new TopicImageReceiver(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        
        this.pager = (ViewPager) findViewById(R.id.activity_topic_view_pager);
        
        Intent intent = getIntent();
        // Without the extra, the pager opens at topic 0.
        if (intent != null)
            this.startupIndex = intent.getIntExtra("startupIndex", 0);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        UITopicActivity.topics = AppData.getTopics();
        
        // A new adapter on each resume picks up the refreshed topic list.
        this.topicAdapter = new TopicPagerAdapter(this, getSupportFragmentManager());
        
        if (this.pager != null)
            pager.setAdapter(this.topicAdapter);

        // jump to the requested page only once
        if (this.startupIndex >= 0) {
            pager.setCurrentItem(this.startupIndex);
            this.startupIndex = -1;
        }
        
        // Receivers are registered on every resume and unregistered in onStop, so each is dropped
        // first: a resume without a stop does not register it twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.topicsReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.topicsReceiver,
                new IntentFilter(getString(R.string.app_notify_topics)));
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.imageReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(this.imageReceiver,
                new IntentFilter(getString(R.string.app_notify_image)));
    }

    @Override
    protected void onStop() {
        super.onStop();
        
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.topicsReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.imageReceiver);
        
        // The adapter reference is dropped on stop, and the next onResume creates a new one.
        pager.destroyDrawingCache();
        
        this.topicAdapter = null;
    }
}
