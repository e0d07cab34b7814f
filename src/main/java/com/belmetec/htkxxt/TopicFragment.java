/*
 * Shows one topic as a page with a screen-wide square image, title, date range, address and body
 * text. The topic is read from UITopicActivity.topics at the "position" argument set by
 * TopicPagerAdapter, so that list must still hold that index when the view is created.
 */
package com.belmetec.htkxxt;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmetec.model.Event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TopicFragment extends Fragment {
	private Event topic;
	private ImageView topicImage;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int position = getArguments().getInt("position");
		topic = UITopicActivity.topics.get(position);

		View view = inflater.inflate(R.layout.fragment_topic, null);
		view.setTag(topic.getImagePk());
		topicImage = (ImageView) view.findViewById(R.id.fragment_topic_image);

		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		ViewGroup.LayoutParams lp = topicImage.getLayoutParams();
		lp.height = dm.widthPixels;
		lp.width = dm.widthPixels;
		topicImage.setLayoutParams(lp);
		
		// getBitmap returns null while the image isn't on disk and starts its download in that
		// case. The placeholder is centred and never scaled up.
		Bitmap bitmap = ImageLoader.INSTANCE.getBitmap(topic.getImagePk());
		if(bitmap == null) {
			topicImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			topicImage.setImageResource(R.drawable.loading);
		}
		else {
			topicImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
			topicImage.setImageBitmap(bitmap);
		}

		TextView title = (TextView) view.findViewById(R.id.fragment_topic_title);
		title.setText(topic.getTitle());

		TextView time = (TextView) view.findViewById(R.id.fragment_topic_time);
		Date d1 = new Date(topic.getBeginTime()), d2 = new Date(topic.getEndTime());
		// Formats a two-digit year, then the month and day without leading zeros, in Chinese date
		// form; the two dates are joined with "~".
		SimpleDateFormat fmt = new SimpleDateFormat("yy年M月d日", Locale.CHINA);
		time.setText(fmt.format(d1) + "~" + fmt.format(d2));

		TextView addr = (TextView) view.findViewById(R.id.fragment_topic_address);
		addr.setText(topic.getAddress());

		TextView details = (TextView) view.findViewById(R.id.fragment_topic_details);
		details.setText(topic.getBody());

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}
}
