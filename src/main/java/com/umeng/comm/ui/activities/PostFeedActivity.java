/*
 * Builds a new feed and sends it. onCreate binds the views and, when a topic comes in the intent,
 * fills the text with it. The picture button opens the gallery picker, and onActivityResult turns
 * each pick into a file URI in mImages. Every other registered click besides back calls post. post
 * copies the text, the images and the topic into a FeedItem and sends it over HTTP. The screen
 * closes only when the server answers with errCode 0.
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.http.HttpExecutor;
import com.umeng.comm.core.nets.requests.FeedPostRequest;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new feed: its text, the pictures picked from the gallery and the topic it was started
 * with (extra "topic", written into the text); sent, the screen closes.
 */
public class PostFeedActivity extends Activity implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult tell the gallery result apart from any other result.
     */
    private static final int PICK_IMAGE = 1;

    private EditText mEditText;

    private Button mPicButton;

    private Topic mTopic;

    /**
     * URIs of the picked pictures as strings, in pick order, held until post copies them. A
     * picture picked twice is added twice.
     */
    private final List<String> mImages = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_post_feed"));
        mEditText = (EditText) findViewById(ResFinder.getId("umeng_comm_post_edittext"));
        mPicButton = (Button) findViewById(ResFinder.getId("umeng_comm_post_pic_btn"));
        mPicButton.setOnClickListener(this);
        findViewById(ResFinder.getId("umeng_comm_post_back_btn")).setOnClickListener(this);
        findViewById(ResFinder.getId("umeng_comm_post_ok_btn")).setOnClickListener(this);
        mTopic = getIntent().getParcelableExtra("topic");
        if (mTopic != null) {
            // For example, a topic named "travel" gives the text "#travel# ". The next line puts
            // the cursor after the trailing space, so typing continues after the tag.
            mEditText.setText("#" + mTopic.name + "# ");
            mEditText.setSelection(mEditText.length());
        }
    }

    @Override
    public void onClick(View view) {
        // The back button is matched by its resource id and the picture button by reference. The
        // only other view with this listener is the OK button, so the else branch posts.
        if (view.getId() == ResFinder.getId("umeng_comm_post_back_btn")) {
            finish();
        } else if (view == mPicButton) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
        } else {
            post();
        }
    }

    /** A picked picture is kept as a file URI, which the post request reads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and a missing result intent leave mImages and the
        // button label unchanged.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        Uri uri = data.getData();
        // A content URI is looked up in the media store, and the file path in its DATA column
        // replaces it. If the cursor has no row, the content URI itself is kept. URIs of other
        // schemes are stored as given.
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor.moveToFirst()) {
                uri = Uri.fromFile(new File(cursor.getString(0)));
            }
            cursor.close();
        }
        mImages.add(uri.toString());
        // The label counts the picks, e.g. after the second pick it reads the add-image text
        // followed by " (2)".
        mPicButton.setText(ResFinder.getString("umeng_comm_add_image") + " (" + mImages.size() + ")");
    }

    private void post() {
        FeedItem feed = new FeedItem();
        // The text still holds the "#name# " prefix from onCreate unless the user deleted it. The
        // topic is also attached separately below.
        feed.text = mEditText.getText().toString();
        feed.imageUrls.addAll(mImages);
        if (mTopic != null) {
            feed.topics.add(mTopic);
        }
        // The answer arrives in the listener. On failure a short toast is shown and the screen
        // stays open with its text and pictures, so the user can press OK again.
        new HttpExecutor().execute(new FeedPostRequest(feed, new Listeners.SimpleFetchListener<FeedItemResponse>() {

            @Override
            public void onComplete(FeedItemResponse response) {
                if (response.errCode == 0) {
                    finish();
                } else {
                    ToastMsg.showShortMsgByResName(PostFeedActivity.this, "umeng_comm_send_failed");
                }
            }
        }));
    }
}
