/*
 * Builds the feedback screen, whose text field and submit button are package-visible so tests can
 * drive them directly, and hands submission to FeedbackSubmitListener, which receives this
 * activity to read the text and report back.
 */
package com.belmetec.htkxxt;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 * Feedback screen: a text and a submit button.
 */
public class UIFeedbackActivity extends UIHtkActivity {

	EditText feedbackText;
	Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before the two findViewById lookups, or both would return null.
		this.setContentView(R.layout.activity_feedback);

		this.feedbackText = (EditText) this.findViewById(R.id.activity_feedback_text);
		this.submitButton = (Button) this.findViewById(R.id.activity_feedback_submit);

		this.submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}
}
