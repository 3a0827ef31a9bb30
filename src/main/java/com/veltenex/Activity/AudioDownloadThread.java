package com.veltenex.Activity;

/**
 * Runs playerHelper.download off the UI thread and saves the audio under fileName.extension in the
 * fixed folder.
 */
class AudioDownloadThread extends Thread {
    final AudioDownloadClickListener owner;
    final String url;
    final String extension;

    AudioDownloadThread(AudioDownloadClickListener audioDownloadClickListener, String url, String extension) {
        super();
        this.owner = audioDownloadClickListener;
        this.url = url;
        this.extension = extension;
    }

    @Override
    public void run() {
        this.owner.activity.playerHelper.download(this.url, "1小书包/儿歌下载管理/", this.owner.fileName + "." + this.extension);
    }
}
