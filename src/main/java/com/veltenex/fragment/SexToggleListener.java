/*
 * Switches the posting role on each tap. It flips isMale, swaps the button image and changes the
 * input hint; MessageSendRequest reads isMale to pick state 1 or 2.
 */
package com.veltenex.fragment;

import android.view.View;

import com.veltenex.R;

class SexToggleListener implements View.OnClickListener {
	final ForumFragment fragment;

	SexToggleListener(ForumFragment forumFragment) {		
		this.fragment=forumFragment;
	}

	@Override
	public void onClick(View v) {
		if (this.fragment.isMale) {
			this.fragment.sexButton.setBackgroundResource(R.drawable.liuyan_sex_girl);
			this.fragment.isMale = false;
			this.fragment.inputEditText.setHint("妈妈说...");
		} else {
			this.fragment.sexButton.setBackgroundResource(R.drawable.liuyan_sex_boy);
			this.fragment.isMale = true;
			this.fragment.inputEditText.setHint("爸爸说...");
		}
	
	}
}
