/*
 * Downloads a file over HTTP on a background thread and resumes partial downloads from a position
 * kept in SoftwareDatabase. doInBackground takes a package name, chooses between a fresh start and
 * a resume, asks for the remaining bytes with a Range header, writes them into the file at that
 * offset and publishes progress after each chunk. onProgressUpdate then updates whatever views are
 * registered in the static maps under that package name. After a successful run, onPostExecute
 * deletes the stored records, removes the entry from DownloadManager.taskInfos and sends two
 * broadcasts.
 */
package com.veltenex.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.veltenex.model.Program;
import com.veltenex.net.VolleyHolder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadTask extends AsyncTask<String, String, String> {
	private RequestQueue requestQueue;
	/**
	 * Views for each download, keyed by package name and shared by every task; onProgressUpdate
	 * only touches the views registered here at the time.
	 */
	public static Map<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();
	public static Map<String, ProgressBar> notifyProgressBars = new HashMap<String, ProgressBar>();
	public static Map<String, TextView> percentTexts = new HashMap<String, TextView>();
	public static Map<String, CheckBox> checkBoxes = new HashMap<String, CheckBox>();
	public static Map<String, TextView> doneViews = new HashMap<String, TextView>();
	public static Map<String, TextView> smallPercentTexts = new HashMap<String, TextView>();
	public static Map<String, TextView> sizeTexts = new HashMap<String, TextView>();
	public static Map<String, TextView> totalSizeTexts = new HashMap<String, TextView>();
	/**
	 * Set to false by an I/O failure or by cancellation; onPostExecute only removes the stored
	 * records while it is still true.
	 */
	private boolean success = true; // 下载是否成功
	private String url;
	private String savePath = "";
	public boolean paused = false;
	Context context;

	private long fileSize;
	private long lastTime;
	private long currentTime;
	private long lastSize;
	private int speed;

	private final String updateAction = "com.mengyou.downupdata";
	private final String buttonAction = "com.mengyou.buttondown";
	
	public boolean isPaused() {
	    return paused;
	}
	
	/**
	 * Result of probeUrl: the content length and the address the connection ended at.
	 */
	class UrlInfo{
		long length;
		String url;
		
		UrlInfo( long length, String url){
			this.length = length;
			this.url = url;
		}
	}
	UrlInfo urlInfo = null;

	private int progress;

	/**
	 * 构造方法
	 * 
	 * @param url
	 *            下载的路径
	 * @param context
	 *            上下文
	 */
	public DownloadTask(String url, Context context) {
		Log.i("===进入downasync===", "进入了构造方法中");
		this.url = url;
		this.context = context;

		requestQueue = VolleyHolder.getRequestQueue();

	}

	@Override
	protected String doInBackground(String... params) {
		Log.i("===进入downasync===", "进入了");
		// params[0] is the package name, which keys the database rows, the view maps and the value
		// returned to onPostExecute.
		String packageName = params[0];
		String saveDir = Environment.getExternalStorageDirectory().getPath()
				+ "/1小书包/游戏和电影下载管理/";
		InputStream inputStream = null;
		RandomAccessFile outputStream = null;
		HttpURLConnection con = null;
		Log.i("===进入downasync===", "设置下载地址");

		try {
			/************************** start 下载文件 **********************************/
			String[] tempStr = null;
			con = (HttpURLConnection) new URL(url).openConnection();
			Log.i("===进入downasync===", "判断下载位置");
			// An empty map means no download log exists yet for this package, so the download
			// starts from scratch.
			Map<String, Object> info = SoftwareDatabase.getInstance(context)
					.getDownloadLog(packageName);
			int startPos = 0;

			// 判断文件是否是第一次下载
			boolean isFirstPart = info.isEmpty();
			Log.i("===进入downasync===", "判断是否下载");
			if (isFirstPart) {
				Log.i("===进入downasync===", "下载路径设置，添加数据库中");
				File file = new File(saveDir);
				if (!file.exists()) {
					// 判断目录是否存在
					file.mkdirs();
				}
				// The file name is the last segment after a slash, so an address ending in
				// /files/game.apk saves to game.apk in saveDir; an older file with that name is
				// deleted first.
				tempStr = url.split("\\/");
				// 得到要下载的文件名

				savePath = saveDir + tempStr[tempStr.length - 1];
				File dFile = new File(savePath);
				if (dFile.exists()) {
					dFile.delete();
				}
				SoftwareDatabase.getInstance(context).insertDownloadLog(
						savePath, packageName, 0, url);
				SoftwareDatabase.getInstance(context).insertDownloadRecord(savePath, packageName, 0, url);
			} else {
				// On resume, the stored length is the number of bytes already written and becomes
				// both the requested offset and the write position.
				startPos = (Integer) info.get("length");
				savePath = (String) info.get("path");
			}

			Log.d("debug", "saveFile:" + savePath);
			Log.d("debug", "startPosition:" + startPos);

			// 设置conn属性
			con.setConnectTimeout(10 * 1000);
			con.setReadTimeout(10 * 1000);
			con.setRequestMethod("GET");
			// HTTP Header
			con.setRequestProperty(
					"Accept",
					"image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
			con.setRequestProperty("Accept-Language", "zh-CN");
			con.setRequestProperty("Referer", url);
			con.setRequestProperty("Charset", "UTF-8");
			// Asks only for bytes from startPos on; a fresh start sends bytes=0-, which is the
			// whole file.
			con.setRequestProperty("RANGE", "bytes=" + startPos + "-");
			con.setRequestProperty(
					"User-Agent",
					"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
			con.setRequestProperty("Connection", "Keep-Alive");

			// 获得输入流
			inputStream = con.getInputStream();
			int contentLength = con.getContentLength();
			long countFileSize;
			if (isFirstPart) {
				// 将尺寸数据存入数据库
				SoftwareDatabase.getInstance(context).setFileSize(
						contentLength, packageName);
				countFileSize = contentLength;
			} else {
				countFileSize = ((Integer) info.get("filesize")).intValue();
			}
			/**
			 * 根据响应获取文件大小
			 */
			int responseCode = con.getResponseCode();
			// 服务器不支持断点续传时从头下载
			if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
				// A partial reply's content length counts only the remaining bytes, hence the
				// stored total on resume. Example: resuming at 4000 of a stored 10000, a 206 reply
				// keeps offset 4000 and total 10000; any other reply resets the offset to 0 and
				// takes its content length as the total.
				startPos = 0;
				countFileSize = contentLength;
			}

			// 使用java中的RandomAccessFile 对文件进行随机读写操作
			outputStream = new RandomAccessFile(savePath, "rw");
			// 设置开始写文件的位置
			outputStream.seek(startPos);

			byte[] buffer = new byte[1024 * 50];
			int len = 0;
			long currentSize = startPos;
			lastTime = System.currentTimeMillis();
			Log.i("--=====asynctask==---", "" + isCancelled());
			// Cancelling ends the loop before the next read; pausing keeps the connection open and
			// polls every 500 ms until resume or cancel.
			while (!isCancelled()) {
				// 开始循环以流的形式读写文件
				while (paused && !isCancelled()) {
					try {
						Thread.sleep(500);
					} catch (Exception e) {

						if ("java.lang.InterruptedException".equals(e.getMessage())) {
						}
					}
				}
				// 读到流的末尾了break;
				if ((len = inputStream.read(buffer)) == -1) {
					// 大小未知时读完即下载完成
					if (countFileSize <= 0) {
						// Without a known total the percentage stays at 0, so the end of the
						// stream is the only completion signal.
						SoftwareDatabase.getInstance(context).setDownloadState(1,
								savePath, packageName);
						openFile(savePath);
					}
					break;
				}
				// 没有读到末尾将读到的数据写入文件
				outputStream.write(buffer, 0, len);
				Log.i("read====", "read===" + len);
				currentSize += len;

				currentTime = System.currentTimeMillis();
				long intervalTime = currentTime - lastTime;
				Log.i("====下载时间===",intervalTime+"");
				// Speed is sampled only after more than 1.3 s have passed, as the KB written since
				// the last sample; for example 1,048,576 new bytes gives 1024.
				if (intervalTime > 1300) {
					lastTime = currentTime;
					// 下载速度单位为KB
					speed = (int) ((currentSize - lastSize) / 1024);

					Log.i("====下载速度===",speed+"");
					lastSize = currentSize;
				}


				// 下载比例,总大小为countFileSize
				Log.i("curSize====", "curSize" + currentSize);
				// The percentage uses integer division, so 5,242,880 of 10,485,760 bytes gives 50,
				// and anything short of the full size stays at 99 or below.
				Log.i("总长度", "countSize===" + countFileSize);
				// 大小未知(无长度或未存下)时比例记为0
				long val = countFileSize > 0 ? currentSize * 100 / countFileSize : 0;
				Log.i("结果", "结果===" + val);
				fileSize = countFileSize;
				Log.i("val====", "val====" + val);
				// 更新本地数据库下载状态
				SoftwareDatabase.getInstance(context).updateDownloadProgress(
						currentSize, val, packageName);

				// Reaching exactly the total marks the download done and opens the file before the
				// final progress is published.
				if (val == 100) {
					SoftwareDatabase.getInstance(context).setDownloadState(1,
							savePath, packageName);
					openFile(savePath);
				}
				// 更新进度,传递下载后的比例传递给onProgressUpdate方法
				publishProgress(String.valueOf(val), packageName,
						String.valueOf(currentSize), String.valueOf(speed),String.valueOf(countFileSize));
				Thread.sleep(10);
			}
			inputStream.close();
			outputStream.close();
			con.disconnect();
			/************************** end 下载文件 **********************************/

		} catch (MalformedURLException e) {
			success = false;
			e.printStackTrace();
		} catch (IOException e) {
			success = false;
			e.printStackTrace();
		} catch (InterruptedException e) {
		}

		finally {
			try {
				if (inputStream != null)
					inputStream.close();
				if (outputStream != null)
					outputStream.close();
				if (con != null)
					con.disconnect();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return String.valueOf(packageName);
	}
	
	/**
	 * Opens a connection only to read the content length, which is -1 when the server sends none,
	 * and the final address after any redirects; on an exception it returns whatever was read,
	 * starting from length 0 and an empty address.
	 */
	public UrlInfo probeUrl(String address){
		String url = "";
		long length =0;
		try{
			URL urlObj =new URL(address);
			HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
			length = con.getContentLength();
			url = con.getURL().toString();
			con.disconnect();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return new UrlInfo(length,url);
	}

	// 暂停下载
	public void pause() {
		// The download loop polls this flag, so a pause takes effect after the chunk currently
		// being read.
		paused = true;
		Log.d("debug", "paused------------" + paused);
	}
	// 恢复下载
	public void resume() {
		paused = false;
		Log.d("debug", "paused------------" + paused);
	}
	// 判断是否是暂停状态
	public boolean isPausedState() {
		return paused;
	}
	// 取消异步任务
	@Override
	protected void onCancelled() {
		Log.d("debug", "onCancelled");
		success = false;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result) {
		Log.i("--=====asynctask==---", "" + isCancelled());
		// 下载完成后，删除这条消息；失败的下载留着，下次启动时恢复
		Log.i("====下载地址===看看==", url);
		// Looks for the task entry whose getAuthor value equals this task's address; that entry's
		// getDesc value names the log and the download to delete.
		for (Program app : DownloadManager.taskInfos) {
			if (success && app.getAuthor().equals(url)) {
				Log.i("====下载地址===packageName==", app.getViews() + "");
				Log.i("====下载地址===UserID==", app.getYear() + "");
				SoftwareDatabase.getInstance(context).deleteBoutiqueApp(url);
				SoftwareDatabase.getInstance(context).deleteDownloadLog(
						app.getDesc());
				DownloadManager.getInstance(context).deleteDownload(
						app.getDesc());
				// Entries are removed through the iterator, and the outer loop breaks right after,
				// because the for-each would throw on its next step once the list has changed.
				Iterator<Program> iter = DownloadManager.taskInfos.iterator();
				while (iter.hasNext()) {
					Program programInfo = iter.next();

					if (programInfo.getDesc().equals(app.getDesc())) {
						iter.remove();
						// Two broadcasts go out for each removed entry: one with the extra
						// "finish" and one carrying that entry's getDesc value.
						Intent intent = new Intent(updateAction);
						intent.putExtra("broadcast", "finish");
						context.sendBroadcast(intent);

						// 在更改按钮
						Intent buttonIntent = new Intent(buttonAction);
						buttonIntent.putExtra("broadcast", app.getDesc());
						context.sendBroadcast(buttonIntent);
					}
				}
				break;
			}

		}

		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(String... values) {
		try {
            // values holds, in order, the percentage, the package name, the bytes written, the
            // speed sample and the total size, as passed by publishProgress.
            int progress = Integer.parseInt(values[0]);
            System.out.println("下载进度：" + values[1] + "==" + values[0]);
            ProgressBar bar = progressBars.get(values[1]);
            ProgressBar notifyProgressBar = notifyProgressBars.get(values[1]);
            this.progress = progress;

            if (notifyProgressBar != null) {
                    notifyProgressBar.setProgress(progress);
                    smallPercentTexts.get(values[1]).setText(values[0] + "%");
            }
            if (bar != null) {
                    bar.setProgress(progress);
                    percentTexts.get(values[1]).setText(values[0] + "%");

                    // Bytes become MB with two decimals; the first division is on longs, so
                    // partial KB are dropped, for example 5,767,168 bytes gives 5632 KB and then
                    // 5.5MB.
                    float curSize = (float) (Long.valueOf(values[2]) / 1024 / 1024.0);
                    curSize = Math.round(curSize * 100) / 100f;

                    sizeTexts.get(values[1]).setText(String.valueOf(curSize) + "MB");

                    float totalSize = (float) (Long.valueOf(values[4]) / 1024 / 1024.0);
                    totalSize = Math.round(totalSize * 100) / 100f;


                    totalSizeTexts.get(values[1]).setText("/" + totalSize + "MB");
            }

            // At 100 percent the check box for this package is hidden and its done view is shown.
            if (this.progress == 100 && checkBoxes != null) {
                    checkBoxes.get(values[1]).setVisibility(View.GONE);
                    doneViews.get(values[1]).setVisibility(View.VISIBLE);
            }

            super.onProgressUpdate(values);
		} catch (Exception e) {
			// Any failure here, including a view missing from one of the maps, is only printed, so
			// later updates still run.
			e.printStackTrace();
		}
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	private void openFile(String path) {
		File file = new File(path);

		// getMimeType returns the marker "video" for 3gp and mp4, and those files are not opened.
		String type = getMimeType(file);

		if (!"video".equals(type)) {
			Intent intent = new Intent();
			// The new-task flag lets the activity start from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), type);
			context.startActivity(intent);
		}

	}

	private String getMimeType(File file) {
		String mimetype = "*";
		// file://data/APP/1.jpg
		String name = file.getName();
		// The extension is everything after the last dot, lowercased, and a name without a dot is
		// used whole; for example GAME.APK gives apk and the package archive type.
		String end = name.substring(name.lastIndexOf(".") + 1, name.length())
				.toLowerCase();

		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
				|| end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
			mimetype = "audio/*";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			mimetype = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
				|| end.equals("jpeg") || end.equals("bmp")) {
			mimetype = "image/*";
		} else if (end.equals("apk")) {
			mimetype = "application/vnd.android.package-archive";
		} else {
			mimetype = "*/*";
		}

		return mimetype;
	}

	/**
	 * Builds a Volley string request whose callbacks hold this task and adds it to the shared
	 * queue.
	 */
	private void enqueueRequest(String url) {
		StringRequest sr = new StringRequest(url,
				new DownloadSuccessListener(this), new DownloadErrorListener(this));
		requestQueue.add(sr);
	}

	public long getFileSize() {
		return fileSize;
	}
}
