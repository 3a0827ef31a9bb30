/*
 * Each tap flips the activity's isMale flag and swaps the button image and input hint to match.
 * ForumPostRequest later sends that flag as the message's "state".
 */
package com.veltenex.Activity;

import android.view.View;

import com.veltenex.R;

class ForumSexToggleListener implements View.OnClickListener {

	final ForumActivity activity;

	ForumSexToggleListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.isMale) {
			activity.sexButton.setBackgroundResource(R.drawable.liuyan_sex_girl);
			activity.isMale = false;
			activity.inputEdit.setHint("妈妈说...");
		} else {
			activity.sexButton.setBackgroundResource(R.drawable.liuyan_sex_boy);
			activity.isMale = true;
			activity.inputEdit.setHint("爸爸说...");
		}
	}

}
