/*
 * Lists download tasks with their progress, each row offering a check box, an install view and a
 * delete view. onCreate clears finished tasks, then binds the adapter straight to
 * DownloadManager's static taskInfos and runningTasks lists, so the screen reads the same list
 * objects DownloadManager holds. Each row is matched to a task by its position in runningTasks and
 * then by the item's getDesc() value. Its views are stored in static DownloadTask maps under that same
 * key, where other code holding those maps can reach them. A broadcast whose extra is "finish"
 * refreshes the list; the receiver lives from onCreate to onDestroy.
 */
package com.veltenex.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltenex.R;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.DownloadTask;
import com.veltenex.model.Program;
import com.veltenex.net.VolleyHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownManagerActivity extends Activity {
	private com.android.volley.toolbox.ImageLoader imageLoader;
	ProgressDialog progressDialog;
	private ListView listView;
	DownloadAdapter adapter;
	List<Program> netSoftList;
	List<Map<String, DownloadTask>> taskList;
	/**
	 * Set by getView to the row being bound, so after a layout pass it holds the last row drawn,
	 * not a selected one.
	 */
	public Program currentItem;
	Handler handler = new DownloadHandler(this);
	private FinishReceiver finishReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called with this activity before the layout is set; later calls in this class pass the
		// application context instead.
		DownloadManager.getInstance(this);
		setContentView(R.layout.activity_manage_downing);
		PushAgent.getInstance(this).onAppStart();

		((Button) findViewById(R.id.btn_custombar_close))
				.setOnClickListener(new DownloadCloseClickListener(this));
		((Button) findViewById(R.id.btn_manage_downing_downed))
				.setOnClickListener(new DownedClickListener(this));
		((TextView) findViewById(R.id.tv_custombar_title))
				.setText("下载任务管理");

		imageLoader = VolleyHolder.getImageLoader();

		listView = (ListView) findViewById(R.id.rf_boutiques_downlist);
		// Runs before the static lists are read, and runs again in onDestroy.
		DownloadManager.getInstance(getApplicationContext())
				.removeFinishedTasks();
		// These assignments share DownloadManager's list objects rather than copying them, so
		// changes there show up here after notifyDataSetChanged. taskList.get(position) in getView
		// relies on runningTasks holding one map per row, in the same order as taskInfos.
		netSoftList = DownloadManager.taskInfos;
		Log.d("debug", " netSoftList size====" + netSoftList.size());
		taskList = DownloadManager.runningTasks;
		Log.d("debug", " taskList size====" + taskList.size());
		if (netSoftList == null) {
			netSoftList = new ArrayList<Program>();
		}

		adapter = new DownloadAdapter(DownManagerActivity.this, netSoftList);
		listView.setAdapter(adapter);

		finishReceiver = new FinishReceiver();
		IntentFilter intentFilter = new IntentFilter(
				"com.mengyou.downupdata");
		// Registered here and unregistered in onDestroy; the action string must match the one the
		// sender broadcasts.
		registerReceiver(finishReceiver, intentFilter);

	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	public class FinishReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String broadRes = intent.getStringExtra("broadcast");
			// Only the extra value "finish" triggers a refresh; any other value is ignored.
			if (broadRes.equals("finish")) {
				Log.i("====下载管理====", "收到了一个更新adaoter的广播");
				adapter.notifyDataSetChanged();
			}
		}
	}

	class DownloadAdapter extends BaseAdapter {
		final DownManagerActivity activity = DownManagerActivity.this;
		Context context = null;
		List<Program> items;

		public DownloadAdapter(Context context, List<Program> items) {
			this.context = context;
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		/**
		 * Ids are plain positions, so they are not stable when the shared list changes.
		 */
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// A new row is inflated and its views are looked up once, then cached in a ViewHolder
			// on the tag; recycled rows reuse that holder.
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(
						R.layout.layout_manage_downing_item, parent, false);
				holder = new ViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.rf_bq_downApp_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.rf_bq_downApp_name);
				holder.progress = (ProgressBar) convertView
						.findViewById(R.id.rf_bq_downApp_progress);
				holder.progressText = (TextView) convertView
						.findViewById(R.id.rf_bq_downApp_proVal);
				holder.size = (TextView) convertView
						.findViewById(R.id.rf_bq_downApp_size);
				holder.allSize = (TextView) convertView
						.findViewById(R.id.rf_bq_downApp_allsize);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.rf_bq_downApp_btn);
				holder.delete = (TextView) convertView
						.findViewById(R.id.rf_bq_downApp_delete);
				holder.install = (TextView) convertView
						.findViewById(R.id.rf_bq_downApp_install);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			currentItem = items.get(position);
			// 取url,这个地址要与更新进度联系起来
			com.android.volley.toolbox.ImageLoader.ImageListener imageListener = com.android.volley.toolbox.ImageLoader.getImageListener(holder.icon, R.drawable.cached, R.drawable.cached);
			imageLoader.get(currentItem.getSubtitle(), imageListener);
			holder.name.setText(currentItem.getTitle());
			String itemUrl = currentItem.getDesc();
			holder.checkBox.setOnCheckedChangeListener(null);
			try {
				// Takes the map at the same position in taskList, then the task under itemUrl. A
				// short taskList throws on get, and a missing key yields null, which throws at
				// getProgress(); both land in the catch below.
				DownloadTask tempTask = taskList.get(position).get(itemUrl);// 由url取出下载对象
				holder.progressText.setText(tempTask.getProgress() + "%");
				holder.progress.setProgress(tempTask.getProgress());
				// Each row view is registered under the item's getDesc() value, the same key used to
				// look the task up.
				DownloadTask.percentTexts.put(currentItem.getDesc(),
						holder.progressText);
				DownloadTask.progressBars.put(currentItem.getDesc(),
						holder.progress);
				DownloadTask.sizeTexts.put(currentItem.getDesc(),
						holder.size);
				DownloadTask.totalSizeTexts.put(currentItem.getDesc(),
						holder.allSize);
				// ----------设置按钮的图片-----------------------------------------
				if (tempTask.isPaused()) {
					holder.checkBox.setChecked(true);
					Drawable mDrawable = context.getResources().getDrawable(
							R.drawable.btn_manage_downing_start);
					holder.checkBox.setBackgroundDrawable(mDrawable);
				} else {
					holder.checkBox.setChecked(false);
					Drawable mDrawable = context.getResources().getDrawable(
							R.drawable.btn_manage_downing_pause);
					holder.checkBox.setBackgroundDrawable(mDrawable);
				}

				// ------------------设置安装按钮和多选按钮切换-------------------------
				if (tempTask.getProgress() == 100) {
					holder.checkBox.setVisibility(View.GONE);
					holder.install.setVisibility(View.VISIBLE);
				} else {
					holder.checkBox.setVisibility(View.VISIBLE);
					holder.install.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return convertView;
			}
			holder.checkBox
					.setOnCheckedChangeListener(new PauseCheckedChangeListener(this,  itemUrl, holder));

			DownloadTask.checkBoxes.put(
					currentItem.getDesc(), holder.checkBox);

			// 设置已下载按钮点击
			holder.install.setOnClickListener(new InstallClickListener(this,itemUrl));
			DownloadTask.doneViews.put(currentItem.getDesc(), holder.install);

			// 设置删除按钮点击
			holder.delete.setOnClickListener(new DeleteClickListener(this,itemUrl));
			return convertView;
		}

	}

	final String getMimeType(File file) {
		String type = "*";
		String fileName = file.getName();
		String extension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
		if(!extension.equals("m4a") && !extension.equals("mp3") && !extension.equals("mid") && !extension.equals("xmf") && !extension.equals("ogg") && !extension.equals("wav")) {
			if(!extension.equals("3gp") && !extension.equals("mp4")) {
				if(!extension.equals("jpg") && !extension.equals("gif") && !extension.equals("png") && !extension.equals("jpeg") && !extension.equals("bmp")) {
					if(extension.equals("apk")) {
						type = "application/vnd.android.package-archive";
					}
				} else {
					type = "image";
				}
			} else {
				type = "video";
			}
		} else {
			type = "audio";
		}

		if(!extension.equals("apk")) {
			type = type + "/*";
		}

		return type;
	}

	/**
	 * Cached on each row's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		private ImageView icon;
		private TextView name;
		private ProgressBar progress;
		private TextView progressText;
		private TextView size;
		private TextView allSize;
		CheckBox checkBox;
		private TextView install;
		private TextView delete;
	}
	@Override
	protected void onDestroy() {
		// Repeats the onCreate cleanup and drops the receiver before the activity goes away.
		DownloadManager.getInstance(getApplicationContext())
		.removeFinishedTasks();
		unregisterReceiver(finishReceiver);
		setResult(1);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("游戏下载管理");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
        // The dialog is dismissed only while it is showing and the activity is not finishing.
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
		super.onPause();
		MobclickAgent.onPageEnd("游戏下载管理");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back on key down returns result 520 with an empty intent and finishes; returning
			// true marks the key handled, while other keys go to super.
			Intent backIntent = new Intent();
			setResult(520,backIntent);
			finish();
            return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
}
