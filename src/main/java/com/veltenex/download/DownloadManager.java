/*
 * Keeps one process-wide registry of downloads in two static lists: runningTasks, whose one-entry
 * maps tie a string key to its DownloadTask, and taskInfos, which holds the Program added with
 * each task. Building the singleton reloads unfinished downloads from SoftwareDatabase as paused
 * tasks. The start, pause, resume, delete and isRunning methods each scan runningTasks for a map
 * holding the key. removeFinishedTasks drops maps whose task progress is above 99, together with
 * their Program. getInstance stores the context before the constructor runs, so the restore step
 * can reach the database.
 */
package com.veltenex.download;

import android.content.Context;
import android.util.Log;

import com.veltenex.Application.MyApplication;
import com.veltenex.model.Program;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载管理器，负责新建、启动下载线程
 */
public class DownloadManager {
   
    /**
     * Each element is a Hashtable with a single key, so every lookup walks the list and asks each
     * map. Being static, the list is shared by all callers.
     */
    public static List<Map<String,DownloadTask>> runningTasks = new ArrayList<Map<String,DownloadTask>>(); // 下载任务集合
    /**
     * A Program is added here for each new or restored task. removeTaskInfo finds entries by
     * getDesc.
     */
    public static List<Program> taskInfos = new ArrayList<Program>(); // 任务信息集合
    private static DownloadManager instance = null;
    /**
     * This is overwritten on every getInstance call, so later tasks and database calls use the
     * most recently passed context.
     */
    private static Context appContext;

    // 单例模式
    public static DownloadManager getInstance(Context appContext) {
        // This is set before the null check so that the first construction's
        // restoreUnfinishedTasks already has a context.
        DownloadManager.appContext = appContext;
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    private DownloadManager() {
        // 进入程序时自动检查和加载未完成的任务
    	 Log.i("===进入下载管理构造方法===","方法");
        // This runs once, when the first getInstance call builds the singleton.
        restoreUnfinishedTasks();
    }

    // 启动下载,如果任务已存在则继续,否则创建一个新的任务放入下载池
    public void startDownload(Program info){
    	Log.i("===进入下载管理 下载方法===","方法");
    	// The download URL comes from getAuthor, while the registry key is getDesc, so both must
    	// be set on the Program.
    	String downUrl = info.getAuthor();

        boolean gotTask = false;
        // The first map holding info.getDesc() has its task resumed. Repeated calls for one key
        // therefore never create a second task.
        for (int i = 0; i < runningTasks.size(); i++) {
        	Log.d("lisTask.size", "listTask.size()=======" + runningTasks.size());
            DownloadTask task = runningTasks.get(i).get(info.getDesc());
            if (task != null) {
                task.resume();
                gotTask = true;
                break;
            }
        }
        Log.i("===进入下载方法中了===","方法");
        if (!gotTask) {
        	Log.i("===进入下载了===","1");
            DownloadTask task = new DownloadTask(downUrl, appContext);
            Log.i("===下载了===","2");
            // Hashtable throws on a null key, so info.getDesc() must not be null here.
            Map<String,DownloadTask> mapTask = new Hashtable<String, DownloadTask>();
            mapTask.put(info.getDesc(), task);
            runningTasks.add(mapTask);
            // Runs on the application's shared executor, as restored tasks do.
            task.executeOnExecutor(MyApplication.getInstance().getExecutor(), info.getDesc());
            Log.i("===下载了===","3");
            // Only new tasks add a Program, so a resumed key keeps its single entry.
            taskInfos.add(info);
        }
    }

    // 暂停某个下载任务
    public void pauseDownload(String pkgName){
        // Only the first match is paused. An unknown key does nothing.
        for (int i = 0; i < runningTasks.size(); i++) {
            DownloadTask task = runningTasks.get(i).get(pkgName);
            if (task != null) {
                task.pause();
                break;
            }
        }
    }
    
   
    // 删除下载和相关记录
 	public void deleteDownload(String pkgName) {
 		// Unlike pause and resume, this keeps scanning after a match, so every map with the key is
 		// removed. The i-- step re-checks the element that shifted into index i.
 		for (int i = 0; i < runningTasks.size(); i++) {
 			DownloadTask task = runningTasks.get(i).get(pkgName);
 			if (task != null) {
 				task.pause();
 				task.cancel(true);
 				SoftwareDatabase.getInstance(appContext).deleteDownloadLog(
 						pkgName);
 				Log.d("debug", "delete --" + pkgName);
 				runningTasks.remove(i);
 				i--;
 			}
 		}
 	};
 	// 继续某个下载任务
 	public void resumeDownload(String pkgName) {
 		for (int i = 0; i < runningTasks.size(); i++) {
 			DownloadTask task = runningTasks.get(i).get(pkgName);
 			if (task != null) {
 				task.resume();
 				break;
 			}
 		}
 	};
    
 	// 查看任务是否在执行中
 	public boolean isRunning(String pkgName) {
 		// The result is the isPausedState of the last matching task, or false when no map holds
 		// the key.
 		boolean isRunning = false;
 		for (int i = 0; i < runningTasks.size(); i++) {
 			DownloadTask task = runningTasks.get(i).get(pkgName);
 			if (task != null)
 				isRunning = task.isPausedState();
 		}
    
 		return isRunning;
    }

    // 恢复未完成的任务,从数据库中读取信息
    public void restoreUnfinishedTasks(){
        // All rows share one try, so an exception on any row stops the restore of the rows after
        // it and is only printed.
        try {
            SoftwareDatabase db = SoftwareDatabase.getInstance(appContext);
            List<Map<String, Object>> downloadList = db.getUnfinishedDownloads();
            
            System.out.println("未完成"+downloadList.size());
            for (Map<String, Object> downLog : downloadList) {
            	String downUrl = (String) downLog.get("downurl");
            	String pkgName = (String) downLog.get("package");
            	// These are cast and unboxed directly, so a row with no length or filesize throws
            	// and ends the loop through the catch.
            	int downloadLength = (Integer) downLog.get("length");
            	int downloadSize = (Integer) downLog.get("filesize");
            	
            	
            	// Keys already registered are skipped, so calling this again does not duplicate
            	// tasks.
            	if (!hasTask(pkgName)) {
            		String savePath = (String) downLog.get("path");
            		DownloadTask task = new DownloadTask(downUrl, appContext);
            		// 重置下载进度
            		// 大小未知时进度记为0
            		int percent = downloadSize > 0 ? (int) (downloadLength * 100L / downloadSize) : 0;
            		task.setProgress(percent);
            		// The paused flag is set before the task goes to the executor. resumeDownload
            		// and startDownload later call resume() on it.
            		task.paused = true;
            		Map<String, DownloadTask> mapTask = new Hashtable<String, DownloadTask>();
            		mapTask.put(pkgName, task);
            		runningTasks.add(mapTask);
            		task.executeOnExecutor(MyApplication.getInstance().getExecutor(), pkgName);
                    // The Program is read by the same key, and its tag is set to the saved path
                    // from the log row.
                    Program info = db.getBoutiqueApp(pkgName);
                    info.setTag(savePath);
            		taskInfos.add(info);
            	}
            

			}
        } catch (Exception e) {
            e.printStackTrace();
        }
        
       
    }
    // 检查任务集合中是否存在该任务
    private boolean hasTask(String pkgName){
        boolean result = false;
        for (Map<String,DownloadTask> task : runningTasks) {
            if (task.containsKey(pkgName)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    // 移除已完成的下载任务
    public void removeFinishedTasks(){
        // An explicit iterator lets it2.remove() drop a map during the walk without a
        // ConcurrentModificationException.
        Iterator<Map<String,DownloadTask>> it2 = DownloadManager.runningTasks.iterator();
        while (it2.hasNext()) {  
            Map.Entry<String,DownloadTask> entry;
            String pkgName = null;
            for (Iterator<Map.Entry<String, DownloadTask>> it = it2.next().entrySet().iterator(); it.hasNext();) {
                entry = it.next();  
                 pkgName = entry.getKey();
                DownloadTask task = entry.getValue();
                // Progress of 100 or more counts as finished. The map is removed from the list,
                // its Program is removed by the same key, and the break stops reading the removed
                // map.
                if (task.getProgress() > 99) {
                    it2.remove();
                    removeTaskInfo(pkgName);
                    break;
                }
            }
        }
       
    }
    
    // 移除任务信息
    private void removeTaskInfo(String pkgName){
    	 // Only the first Program whose getDesc equals the key is removed. A null getDesc would
    	 // throw here.
    	 Iterator<Program> it = DownloadManager.taskInfos.iterator();
         while (it.hasNext()) {  
         	Program info = it.next();
         	if (info.getDesc().equals(pkgName)) {
                 it.remove();
                 break;
             }
         }
    }
    
    
}
