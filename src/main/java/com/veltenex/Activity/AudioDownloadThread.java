package com.veltenex.Activity;

/**
 * Runs playerHelper.download off the UI thread and saves the audio under fileName.extension in the
 * fixed folder.
 */
class AudioDownloadThread extends Thread {
    final AudioDownloadClickListener owner;
    final String url;
    final String name;

    AudioDownloadThread(AudioDownloadClickListener audioDownloadClickListener, String url, String name) {
        super();
        this.owner = audioDownloadClickListener;
        this.url = url;
        this.name = name;
    }

    @Override
    public void run() {
        this.owner.activity.playerHelper.download(this.url, "1小书包/儿歌下载管理/", this.owner.fileName + "." + this.name);
    }
}
